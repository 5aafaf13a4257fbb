package com.midero.emojibattle.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * Description: 保存收藏、分享、制作列表
 */
public class CollectHelper {
	Context context;

	public CollectHelper(Context context) {
		this.context = context;
	}

	/**
	 * Saves the whole list as JSON under the key of the given SharedPreferences file.
	 */
	public void saveData(String file, String key, List<String> list) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		sp.edit().putString(key, new Gson().toJson(list)).apply();
	}
}
