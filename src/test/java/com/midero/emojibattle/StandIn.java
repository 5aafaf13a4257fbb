package com.midero.emojibattle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midero.emojibattle.utils.ConstantSet;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server with the sample data of stubs/ and points the app at it.
 */
public class StandIn {

	public static StandInServer start() throws Exception {
		StandInServer server = new StandInServer(new File("stubs/data"));
		String base = server.start();
		ConstantSet.home = base;
		ConstantSet.imageAdress = base;
		ConstantSet.imageThumbAdress = base;
		ConstantSet.homeAddress = base + "WOE/WOE_home.php";
		ConstantSet.homeAddress1 = base + "WOE/WOE_home1.php";
		ConstantSet.searchAddress = base + "WOE/WOE_search.php";
		ConstantSet.jiluAddress = base + "WOE/WOE_makePicture.php";
		UploadManager.uploadAddress = base;
		return server;
	}

	/** Runs the main looper until done holds, for at most ten seconds; returns done. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}
}
