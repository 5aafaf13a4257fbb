/*
 * Adapts a list of EmojiContent, one row each, showing its emoji_content text. Each row's inflated
 * root is used directly as the TextView.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midero.emojibattle.R;
import com.midero.emojibattle.bean.EmojiContent;

import java.util.List;

/**
 * One text of the model a row.
 */
public class ListViewAdapter extends BaseAdapter {
	List<EmojiContent> lists;
	Context mContext;

	public ListViewAdapter(List<EmojiContent> lists, Context mContext) {
		this.lists = lists;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the EmojiContent object itself, not its text.
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.pager_listview_item, null);
		}
		((TextView) convertView).setText(lists.get(position).getEmoji_content());
		return convertView;
	}
}
