/*
 * Sets up process-wide services when the app process starts and exposes them through static
 * getters: ShareSDK, the screen size, a Qiniu UploadManager, a Volley RequestQueue and a
 * CacheImage. These static fields are filled only in onCreate, so they read as null or 0 before it
 * runs, and the setters replace them for the whole process. MiPush registration happens only when
 * shouldInit finds this process running under the package name. MiPush log output is routed to
 * Log.d under TAG.
 */
package com.midero.emojibattle.application;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.qiniu.android.storage.UploadManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.midero.emojibattle.utils.CacheImage;

import java.util.List;

public class MyApplication extends Application {
	public static final String TAG = "com.midero.emojibattle";
	// 小米推送的Key
	public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
	public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	static UploadManager uploadManager;
	private static RequestQueue rq;
	private static CacheImage cacheImage;
	static int screenWidth;
	static int screenHight;

	@Override
	public void onCreate() {
		super.onCreate();
		ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");// ShareSDK初始化
		
		// 获取屏幕长宽
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Read once here; these values change later only through the setters.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHight = wm.getDefaultDisplay().getHeight();
		// 七牛的上传图片的管理器
		uploadManager = new UploadManager();
		
		// A single queue for the whole app, built on the application context so it does not hold
		// on to an activity.
		rq = Volley.newRequestQueue(getApplicationContext());
		cacheImage = new CacheImage();
		// 小米推送初始化
		if (shouldInit()) {
			MiPushClient.registerPush(this, APP_ID, APP_KEY);
			
			System.out.println("xiaomi3");
		}
		
		// setTag is ignored, so every message is logged under the fixed TAG.
		LoggerInterface newLogger = new LoggerInterface() {

			@Override
			public void setTag(String tag) {

			}

			@Override
			public void log(String content, Throwable t) {
				Log.d(TAG, content, t);
			}

			@Override
			public void log(String content) {
				Log.d(TAG, content);
			}
		};
		Logger.setLogger(this, newLogger);
	}

	public static int getScreenHight() {
		return screenHight;
	}

	public static void setScreenHight(int screenHight) {
		MyApplication.screenHight = screenHight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int screenWidth) {
		MyApplication.screenWidth = screenWidth;
	}

	public static UploadManager getUploadManager() {
		return uploadManager;
	}

	public static void setUploadManager(UploadManager uploadManager) {
		MyApplication.uploadManager = uploadManager;
	}

	public static RequestQueue getRq() {
		return rq;
	}

	public static void setRq(RequestQueue rq) {
		MyApplication.rq = rq;
	}

	public static CacheImage getCacheImage() {
		return cacheImage;
	}

	public static void setCacheImage(CacheImage cacheImage) {
		MyApplication.cacheImage = cacheImage;
	}

	/**
	 * 判断当前是否运行在主进程中，用于决定是否初始化小米推送
	 */
	private boolean shouldInit() {
		// Returns true only for the process named after the package. An extra process with a
		// suffixed name, such as ":remote", finds no match and skips push registration.
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (RunningAppProcessInfo info : processInfos) {
			// Both the pid and the process name must match; a matching name under another pid is
			// not enough.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

}
