/*
 * Pairs a model_url string with a list of EmojiContent items; the setter stores the caller's list
 * reference itself, so later edits to that list show through the getter.
 */
package com.midero.emojibattle.bean;

import java.util.List;

public class ChangeEmoji {
	String model_url;
	List<EmojiContent> emojicontent;

	public String getModel_url() {
		return model_url;
	}

	public void setModel_url(String model_url) {
		this.model_url = model_url;
	}

	public List<EmojiContent> getEmojicontent() {
		return emojicontent;
	}

	public void setEmojicontent(List<EmojiContent> emojicontent) {
		this.emojicontent = emojicontent;
	}

}
