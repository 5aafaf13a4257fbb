/*
 * Debounces clicks: it returns true when a call comes under 500 ms after the last accepted call.
 */
package com.midero.emojibattle.utils;

public class TimeUtils {

	private static long lastClickTime;

	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
