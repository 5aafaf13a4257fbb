/*
 * Shows model groups instead of models. It asks act=getmodelfirst with ConstantSet's flag, lists
 * each group's thumbnail and name, and on a tap stores the group name as the title. The
 * ModelSecondActivity it then starts uses that title both as its heading and as its model_group
 * parameter.
 */
package com.midero.emojibattle.activity;

import android.content.Intent;

import com.midero.emojibattle.adapter.ModelAdapter;
import com.midero.emojibattle.bean.ModelFirst;
import com.midero.emojibattle.bean.ResultModelFirst;
import com.midero.emojibattle.utils.ConstantSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model groups of ConstantSet's flag; a tap shows the group's models, as a banner tap does.
 */
public class MoreActivity extends ModelSecondActivity {

	/**
	 * Filled by show in row order; open indexes it by the tapped position.
	 */
	List<ModelFirst> groups;

	@Override
	protected Map<String, String> params() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "getmodelfirst");
		map.put("flag", ConstantSet.getFlag());
		return map;
	}

	@Override
	protected void show(String response) {
		groups = gson.fromJson(response, ResultModelFirst.class).getList();
		List<String> thumbs = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();
		for (ModelFirst group : groups) {
			thumbs.add(group.getModel_thumurl());
			texts.add(group.getModel_group());
		}
		mListView.setAdapter(new ModelAdapter(this, thumbs, texts));
	}

	@Override
	protected void open(int position) {
		// The title must be set before the start, because the new screen reads it in its onCreate.
		ConstantSet.setTitle(groups.get(position).getModel_group());
		startActivity(new Intent(this, ModelSecondActivity.class));
	}
}
