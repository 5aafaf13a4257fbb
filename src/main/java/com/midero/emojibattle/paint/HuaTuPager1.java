/*
 * Shows a list of EmojiContent texts and reports the chosen one to the caller's Handler as a
 * Bundle message. getView must run first: it inflates the layout, finds the list view, and only
 * then attaches the adapter and click listener. Building the page already sends item 0's text, and
 * each row tap then sends that row's text.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midero.emojibattle.R;
import com.midero.emojibattle.bean.EmojiContent;

import java.util.List;

public class HuaTuPager1 {
	ListView mListView;
	Context mContext;
	View mView;
	ListViewAdapter adapter;
	List<EmojiContent> lists;
	Handler handler;

	public HuaTuPager1(Context context, Handler handler, List<EmojiContent> list) {
		super();
		this.mContext = context;
		this.handler = handler;
		this.lists = list;
	}

	public View getView() {
		mView = View.inflate(mContext, R.layout.huatu_pager1, null);
		initView();
		initData();
		initEvent();
		return mView;
	}

	private void initView() {
		mListView = (ListView) mView.findViewById(R.id.pager_listview);
	}

	private void initData() {
		// flag 5: send the selected text to the handler
		Message msg = Message.obtain();
		Bundle b = new Bundle();
		b.putInt("flag", 5);
		// Item 0 is read unconditionally, so an empty list throws IndexOutOfBoundsException here
		// while the page is being built.
		b.putString("text", lists.get(0).getEmoji_content());
		msg.setData(b);
		handler.sendMessage(msg);
		
		adapter = new ListViewAdapter(lists,mContext);
		mListView.setAdapter(adapter);
		mListView.setSelection(0);
	}

	private void initEvent() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Message msg = Message.obtain();
				Bundle b = new Bundle();
				b.putInt("flag", 5);
				// position indexes the same list the adapter was built from, so tapping row 2
				// sends lists.get(2).getEmoji_content().
				b.putString("text", lists.get(position).getEmoji_content());
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});
	}
}
