/*
 * Holds modelid, model_thumurl and emoji_content as strings; its emoji_content field has the same
 * name and type as the one in EmojiContent, but the two classes share no code.
 */
package com.midero.emojibattle.bean;

public class ModelSecond {
	String modelid;
	String model_thumurl;
	String emoji_content;

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getModel_thumurl() {
		return model_thumurl;
	}

	public void setModel_thumurl(String model_thumurl) {
		this.model_thumurl = model_thumurl;
	}

	public String getEmoji_content() {
		return emoji_content;
	}

	public void setEmoji_content(String emoji_content) {
		this.emoji_content = emoji_content;
	}
}
