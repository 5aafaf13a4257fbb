package com.midero.emojibattle.bean;

import java.util.List;

/**
 * The server's reply {"list":[...]}, as Gson reads it.
 */
public class ResultModelSecond {
	List<ModelSecond> list;

	public List<ModelSecond> getList() {
		return list;
	}
}
