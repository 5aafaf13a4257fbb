/*
 * Lists search results as one GIF cell per HomeEmoji. Each bind tags the cell with the entry's
 * thumbnail URL and passes that URL to SetGifImage to load. Tapping a cell opens a SharedDialog
 * for the entry at the bottom of the screen, with the entry's model id stored in ConstantSet
 * before the dialog is shown.
 */
package com.midero.emojibattle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import com.midero.emojibattle.R;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetGifImage;
import com.midero.emojibattle.widget.SharedDialog;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SearchAdapter extends BaseAdapter {

	Context mContext;
	List<HomeEmoji> lists;

	public SearchAdapter(Context mContext, List<HomeEmoji> lists) {
		this.mContext = mContext;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// The ViewHolder is created only when a new row is inflated; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.search_listview_item,
					null);
			viewHolder.gif1 = (GifImageView) convertView
					.findViewById(R.id.item_gif1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The tag is rewritten on every bind, so a recycled cell carries its current entry's URL.
		viewHolder.gif1
				.setTag(lists.get(position).getEmoji_thumurl());
		viewHolder.gif1.setBackgroundColor(Color.parseColor("#FFFFFF"));
		SetGifImage.setGifImage(viewHolder.gif1, lists.get(position).getEmoji_thumurl());

		// The listener is recreated each bind to capture the current position, replacing any
		// listener left on a recycled view.
		viewHolder.gif1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is built before the model id is stored, but both happen before show.
				SharedDialog dialog = new SharedDialog(mContext, lists
						.get(position));
				ConstantSet.setModelId(lists.get(position).getT_model_id());
				Window window = dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);

				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		GifImageView gif1;
	}
}
