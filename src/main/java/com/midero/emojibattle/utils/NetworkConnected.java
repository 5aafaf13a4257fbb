/*
 * Returns true only when there is an active network and it is connected.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description: 检查网络连接
 */
public class NetworkConnected {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which yields false.
		return info != null && info.isConnected();
	}
}
