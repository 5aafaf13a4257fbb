/*
 * Shares an image URL with a text through ShareSDK. The two public methods differ only in the
 * platform name, "Wechat" or "QQ", that the private share looks up.
 */
package com.midero.emojibattle.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Description: 通过ShareSDK分享图片到微信、QQ
 */
public class SharedSdkUtils {
	Context context;
	Object listener;

	public SharedSdkUtils(Context context, Object listener) {
		this.context = context;
		this.listener = listener;
	}

	public void sharedToWeixin(String imageUrl, String text) {
		share("Wechat", imageUrl, text);
	}

	public void sharedToQq(String imageUrl, String text) {
		share("QQ", imageUrl, text);
	}

	private void share(String platform, String imageUrl, String text) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setImageUrl(imageUrl);
		sp.setText(text);
		// The platform is found by its name string, so that string must match the name ShareSDK
		// knows the platform by.
		ShareSDK.getPlatform(platform).share(sp);
	}
}
