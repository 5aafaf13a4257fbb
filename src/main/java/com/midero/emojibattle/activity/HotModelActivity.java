package com.midero.emojibattle.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 斗图榜单: the models that made emojis use most, first.
 */
public class HotModelActivity extends ModelSecondActivity {

	@Override
	protected Map<String, String> params() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "gethotmodel");
		return map;
	}
}
