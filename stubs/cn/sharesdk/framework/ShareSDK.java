/*
 * Stand-in for ShareSDK, which is not served: it shares nothing. Each share is recorded as
 * {platform, address, text} in SHARES, where a run or a test can read it, and logged.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
	public static final List<String[]> SHARES = new ArrayList<String[]>();
	/** Nothing to set up: no share leaves this machine. */
	public static void initSDK(Context context, String key) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	static void record(String platform, String address, String text) {
		SHARES.add(new String[] {platform, address, text});
		Log.i("ShareSDK", "share to " + platform + ": " + address + " " + text);
	}
}
