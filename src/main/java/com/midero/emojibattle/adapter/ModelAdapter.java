/*
 * Adapts two parallel lists, where position i shows thumbs[i] as a GIF view and texts[i] as a
 * label. Rows are recycled through convertView.
 */
package com.midero.emojibattle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midero.emojibattle.R;
import com.midero.emojibattle.utils.SetGifImage;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * One model or model group a row: its thumbnail and its text.
 */
public class ModelAdapter extends BaseAdapter {

	Context mContext;
	List<String> thumbs;
	List<String> texts;

	public ModelAdapter(Context mContext, List<String> thumbs, List<String> texts) {
		this.mContext = mContext;
		this.thumbs = thumbs;
		this.texts = texts;
	}

	@Override
	public int getCount() {
		// The count comes from texts alone, so thumbs must have at least as many entries, or
		// getView throws IndexOutOfBoundsException.
		return texts.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled row; otherwise the old row's views are
			// reused and rewritten below.
			convertView = View.inflate(mContext, R.layout.model_listview_item, null);
		}
		GifImageView gif = (GifImageView) convertView.findViewById(R.id.model_gif);
		// The tag keeps a late image of a recycled row off this one.
		gif.setTag(thumbs.get(position));
		// Clears the recycled row's old picture so it isn't shown until the new one loads.
		gif.setBackgroundDrawable(null);
		// SetGifImage puts the image on as the view's background once loaded, and tests show it
		// leaves alone a view whose tag names another URL.
		SetGifImage.setGifImage(gif, thumbs.get(position));
		((TextView) convertView.findViewById(R.id.model_text)).setText(texts.get(position));
		return convertView;
	}
}
