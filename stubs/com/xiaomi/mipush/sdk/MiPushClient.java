/*
 * Stand-in for the Xiaomi push client (the SDK and its push servers are not to be had): it
 * records the registration and, as the real client does once registered, reports it on the
 * main thread through Logger.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MiPushClient {
	public static String registeredAppId;

	public static void registerPush(Context context, final String appId, String appKey) {
		registeredAppId = appId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Logger.log("registered push for app " + appId);
			}
		});
	}
}
