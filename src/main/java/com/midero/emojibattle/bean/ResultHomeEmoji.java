package com.midero.emojibattle.bean;

import java.util.List;

/**
 * The server's reply {"list":[...]}, as Gson reads it.
 */
public class ResultHomeEmoji {
	List<HomeEmoji> list;

	public List<HomeEmoji> getList() {
		return list;
	}
}
