package com.midero.emojibattle.bean;

import java.util.List;

/**
 * The server's reply {"list":[...]}, as Gson reads it.
 */
public class ResultBannerBean {
	List<BannerBean> list;

	public List<BannerBean> getList() {
		return list;
	}
}
