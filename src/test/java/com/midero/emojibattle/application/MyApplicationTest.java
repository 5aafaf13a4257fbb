/*
 * Checks MyApplication's startup under Robolectric. The first test reads what the test
 * application's onCreate has already set up: screen width, upload manager, request queue, image
 * cache, push registration and its log line. The second test reruns onCreate as if in a ":push"
 * process and expects push registration to be skipped.
 */
package com.midero.emojibattle.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startSetsUpEverythingAndRegistersPushInTheMainProcess() {
		assertTrue(MyApplication.getScreenWidth() > 0);
		assertNotNull(MyApplication.getUploadManager());
		assertNotNull(MyApplication.getRq());
		assertNotNull(MyApplication.getCacheImage());
		assertEquals(MyApplication.APP_ID, MiPushClient.registeredAppId);
		// Runs the tasks posted to the main looper before the log is read, since the push log line
		// may come from one of them.
		shadowOf(Looper.getMainLooper()).idle();
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyApplication.TAG)) {
			logged |= item.msg.contains(MyApplication.APP_ID);
		}
		assertTrue("the push log line reaches Logcat", logged);
	}

	@Test
	public void pushIsNotRegisteredInAnotherProcess() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName() + ":push", android.os.Process.myPid(), null);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
		// Cleared first, so a registration left by the application's earlier onCreate cannot
		// satisfy the assertNull.
		MiPushClient.registeredAppId = null;
		app.onCreate();
		assertNull(MiPushClient.registeredAppId);
	}
}
