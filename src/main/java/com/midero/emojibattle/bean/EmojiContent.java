/*
 * Wraps a single emoji_content string, which HuaTuPager1 sends to its handler when a row is
 * picked.
 */
package com.midero.emojibattle.bean;

public class EmojiContent {
	String emoji_content;

	public String getEmoji_content() {
		return emoji_content;
	}

	public void setEmoji_content(String emoji_content) {
		this.emoji_content = emoji_content;
	}

}
