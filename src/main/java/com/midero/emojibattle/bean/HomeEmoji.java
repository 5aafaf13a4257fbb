/*
 * Holds six string fields for one emoji entry: emoji_thumurl, emojiid, emoji_sharenum, emoji_url,
 * emoji_collcetnum and t_model_id, each with a plain getter and setter. Every field,
 * emoji_sharenum and emoji_collcetnum included, is a String, so a caller that needs a number must
 * parse it and handle null or non-numeric text itself.
 */
package com.midero.emojibattle.bean;

public class HomeEmoji {
	String emoji_thumurl;
	String emojiid;
	String emoji_sharenum;
	String emoji_url;
	String emoji_collcetnum;
	String t_model_id;
	public String getEmojiid() {
		return emojiid;
	}
	public void setEmojiid(String emojiid) {
		this.emojiid = emojiid;
	}
	public String getEmoji_thumurl() {
		return emoji_thumurl;
	}
	public void setEmoji_thumurl(String emoji_thumurl) {
		this.emoji_thumurl = emoji_thumurl;
	}
	public String getEmoji_collcetnum() {
		return emoji_collcetnum;
	}
	public void setEmoji_collcetnum(String emoji_collcetnum) {
		this.emoji_collcetnum = emoji_collcetnum;
	}
	public String getEmoji_sharenum() {
		return emoji_sharenum;
	}
	public void setEmoji_sharenum(String emoji_sharenum) {
		this.emoji_sharenum = emoji_sharenum;
	}
	public String getT_model_id() {
		return t_model_id;
	}
	public void setT_model_id(String t_model_id) {
		this.t_model_id = t_model_id;
	}
	public String getEmoji_url() {
		return emoji_url;
	}
	public void setEmoji_url(String emoji_url) {
		this.emoji_url = emoji_url;
	}
}
