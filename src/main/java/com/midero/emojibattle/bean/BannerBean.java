/*
 * Carries one banner record as four strings, imageurl, actionnum, actionurl and model_group, with
 * no checks or conversion: each setter stores its argument as given, null included, and each
 * getter returns it unchanged.
 */
package com.midero.emojibattle.bean;

public class BannerBean {
	String imageurl;
	String actionnum;
	String actionurl;
	String model_group;
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getActionnum() {
		return actionnum;
	}
	public void setActionnum(String actionnum) {
		this.actionnum = actionnum;
	}
	public String getActionurl() {
		return actionurl;
	}
	public void setActionurl(String actionurl) {
		this.actionurl = actionurl;
	}
	public String getModel_group() {
		return model_group;
	}
	public void setModel_group(String model_group) {
		this.model_group = model_group;
	}
	
}
