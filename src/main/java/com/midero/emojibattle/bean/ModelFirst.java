/*
 * Holds a model_group string and a model_thumurl string as a plain pair; BannerBean has a field
 * with the same model_group name and type.
 */
package com.midero.emojibattle.bean;

public class ModelFirst {
	String model_group;
	String model_thumurl;

	public String getModel_group() {
		return model_group;
	}

	public void setModel_group(String model_group) {
		this.model_group = model_group;
	}

	public String getModel_thumurl() {
		return model_thumurl;
	}

	public void setModel_thumurl(String model_thumurl) {
		this.model_thumurl = model_thumurl;
	}
}
