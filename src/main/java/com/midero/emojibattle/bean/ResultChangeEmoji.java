package com.midero.emojibattle.bean;

import java.util.List;

/**
 * The server's reply {"list":[...]}, as Gson reads it.
 */
public class ResultChangeEmoji {
	List<ChangeEmoji> list;

	public List<ChangeEmoji> getList() {
		return list;
	}
}
