/*
 * Stand-in for the Qiniu upload client: the Qiniu cloud can't be had, and the served client
 * refuses the app's placeholder token before any network. This one sends the file with PUT to
 * the stand-in image host at uploadAddress + key, then calls complete on the main thread, as the
 * real client does. uploadAddress is a setting: the start and the tests set it.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UploadManager {
	public static String uploadAddress;

	public void put(final String filePath, final String key, String token,
			final UpCompletionHandler handler, Object options) {
		new Thread() {
			@Override
			public void run() {
				int status = -1;
				JSONObject response = null;
				try {
					byte[] body = Files.readAllBytes(Paths.get(filePath));
					HttpURLConnection conn = (HttpURLConnection) new URL(uploadAddress + key).openConnection();
					conn.setRequestMethod("PUT");
					conn.setDoOutput(true);
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body);
					}
					status = conn.getResponseCode();
					if (status == 200) {
						response = new JSONObject().put("key", key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ResponseInfo info = new ResponseInfo(status);
				final JSONObject res = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.complete(key, info, res);
					}
				});
			}
		}.start();
	}
}
