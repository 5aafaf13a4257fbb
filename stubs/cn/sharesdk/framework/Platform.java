/*
 * Stand-in for ShareSDK's platform (see ShareSDK): share records what would be sent.
 */
package cn.sharesdk.framework;

public class Platform {
	final String name;

	Platform(String name) {
		this.name = name;
	}

	public void share(ShareParams params) {
		ShareSDK.record(name, params.imageUrl, params.text);
	}

	public static class ShareParams {
		String imageUrl;
		String text;

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
