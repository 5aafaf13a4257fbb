package com.midero.emojibattle.bean;

import java.util.List;

/**
 * The server's reply {"list":[...]}, as Gson reads it.
 */
public class ResultModelFirst {
	List<ModelFirst> list;

	public List<ModelFirst> getList() {
		return list;
	}
}
