/*
 * Shows a list of HomeEmoji entries in rows of three GIF cells. Row p uses entries 3p, 3p+1 and
 * 3p+2. Each cell is tagged with its entry's thumbnail URL and handed to SetGifImage to load.
 * Tapping a cell stores that entry's model id in ConstantSet, then opens a SharedDialog for the
 * entry at the bottom of the screen. Cell height comes from MyApplication's screen width, so that
 * value must be set before rows are built, and the context must be a HomeActivity because getView
 * casts it to one.
 */
package com.midero.emojibattle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.midero.emojibattle.R;
import com.midero.emojibattle.activity.HomeActivity;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetGifImage;
import com.midero.emojibattle.widget.SharedDialog;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeGrilAdapter extends BaseAdapter {

	/**
	 * Shared with the caller; each adapter position is a row covering three consecutive entries of
	 * this list.
	 */
	List<HomeEmoji> lists;
	Context mContext;

	public HomeGrilAdapter(Context mContext, List<HomeEmoji> lists) {
		this.mContext = mContext;
		this.lists = lists;
	}

	@Override
	public int getCount() {

		// A partial last row counts, so 10 entries give 4 rows. An empty list gives 0 rows.
		return (lists.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the first entry of a row, so row 2 gives lists.get(6).
		return lists.get(position * 3);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list index of the row's first entry, so row 3 has id 9.
		return position * 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Screen metrics are read only when a new row view is inflated; a recycled row keeps
			// the height it was given then.
			DisplayMetrics metric = new DisplayMetrics();
			((HomeActivity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.home_grilview_item,
					null);
			viewHolder.gif1 = (GifImageView) convertView
					.findViewById(R.id.item_gif1);

			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.gif1
					.getLayoutParams(); // 取控件gif1当前的布局参数

			// 60 dp are taken off the screen width before splitting it in three. For example, a
			// 1080 px width at density 3 gives (1080 - 180) / 3 = 300 px.
			linearParams.height = (int) ((MyApplication.getScreenWidth() - 60 * metric.density) / 3);

			System.out.println("height  " + viewHolder.gif1.getHeight());
			viewHolder.gif1.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件gif1

			viewHolder.gif2 = (GifImageView) convertView
					.findViewById(R.id.item_gif2);
			viewHolder.gif3 = (GifImageView) convertView
					.findViewById(R.id.item_gif3);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The last row may hold one or two entries; a cell past the list's end is hidden.
		viewHolder.gif2.setVisibility((position * 3 + 1) < lists.size() ? View.VISIBLE : View.INVISIBLE);
		viewHolder.gif3.setVisibility((position * 3 + 2) < lists.size() ? View.VISIBLE : View.INVISIBLE);
		// The URL tag is set again on every bind, so a recycled cell carries the URL of its
		// current entry.
		viewHolder.gif1.setTag(lists.get(position * 3 + 0).getEmoji_thumurl());
		viewHolder.gif1.setBackgroundColor(Color.parseColor("#FFFFFF"));
		SetGifImage.setGifImage(viewHolder.gif1, lists.get(position * 3 + 0)
				.getEmoji_thumurl());
		// A cell past the list's end is not rebound and keeps its old image, but the visibility
		// lines above hide it.
		if ((position * 3 + 1) < lists.size()) {
			viewHolder.gif2.setTag(lists.get(position * 3 + 1).getEmoji_thumurl());
			viewHolder.gif2.setBackgroundColor(Color.parseColor("#FFFFFF"));
			SetGifImage.setGifImage(viewHolder.gif2, lists.get(position * 3 + 1)
					.getEmoji_thumurl());
		}
		if ((position * 3 + 2) < lists.size()) {
			viewHolder.gif3.setTag(lists.get(position * 3 + 2).getEmoji_thumurl());
			viewHolder.gif3.setBackgroundColor(Color.parseColor("#FFFFFF"));
			SetGifImage.setGifImage(viewHolder.gif3, lists.get(position * 3 + 2)
					.getEmoji_thumurl());
		}

		// New listeners are made on every bind so they capture this row's position; a recycled
		// view's old listener is replaced.
		viewHolder.gif1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The model id is stored in ConstantSet before the dialog is built and shown.
				ConstantSet.setModelId(lists.get(position * 3 + 0).getT_model_id());
				SharedDialog dialog = new SharedDialog(mContext, lists.get(position * 3 + 0));
				Window window = dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);

				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		viewHolder.gif2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConstantSet.setModelId(lists.get(position * 3 + 1).getT_model_id());
				SharedDialog dialog = new SharedDialog(mContext, lists.get(position * 3 + 1));
				Window window = dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);

				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		viewHolder.gif3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConstantSet.setModelId(lists.get(position * 3 + 2).getT_model_id());
				SharedDialog dialog = new SharedDialog(mContext, lists.get(position * 3 + 2));
				Window window = dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);

				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		return convertView;
	}

	/**
	 * Kept as the row view's tag so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		GifImageView gif1;
		GifImageView gif2;
		GifImageView gif3;
	}

}
