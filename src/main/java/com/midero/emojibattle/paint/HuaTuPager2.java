/*
 * Offers ten color swatches and tells the caller's Handler which one was tapped. getView inflates
 * the layout, binds the ten ImageViews and registers this object as the click listener for all of
 * them, so it must run before any click. onClick maps the tapped view's id to a fixed hex color
 * string, resets the swatches through clearAll, marks the tapped one with the checked drawable and
 * sends a Bundle message with flag 6 and that color.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.midero.emojibattle.R;

public class HuaTuPager2 implements View.OnClickListener{
	View mView;
	Context mContext;
	Handler handler;
	/**
	 * Filled by initView and null until getView has run, so calling clearAll earlier throws
	 * NullPointerException.
	 */
	ImageView color10,color1,color2,color3,color4,color5,color6,color7,color8,color9;

	public HuaTuPager2(Context context,Handler handler) {
		super();
		this.mContext = context;
		this.handler = handler;
	}

	public View getView() {
		mView = View.inflate(mContext, R.layout.huatu_pager2, null);
		initView();
		initData();
		initEvent();
		return mView;
	}

	private void initView() {
		color1 = (ImageView) mView.findViewById(R.id.color1);
		color2 = (ImageView) mView.findViewById(R.id.color2);
		color3 = (ImageView) mView.findViewById(R.id.color3);
		color4 = (ImageView) mView.findViewById(R.id.color4);
		color5 = (ImageView) mView.findViewById(R.id.color5);
		color6 = (ImageView) mView.findViewById(R.id.color6);
		color7 = (ImageView) mView.findViewById(R.id.color7);
		color8 = (ImageView) mView.findViewById(R.id.color8);
		color9 = (ImageView) mView.findViewById(R.id.color9);
		color10 = (ImageView) mView.findViewById(R.id.color10);
	}

	private void initData() {

	}

	/**
	 * One listener instance serves all ten swatches; onClick tells them apart by view id.
	 */
	private void initEvent() {
		color1.setOnClickListener(this);
		color2.setOnClickListener(this);
		color3.setOnClickListener(this);
		color4.setOnClickListener(this);
		color5.setOnClickListener(this);
		color6.setOnClickListener(this);
		color7.setOnClickListener(this);
		color8.setOnClickListener(this);
		color9.setOnClickListener(this);
		color10.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// flag 6: send the chosen color to the handler and mark the swatch as checked
		Message msg = Message.obtain();	
		Bundle b = new Bundle();
		// Only the ten swatch ids are handled; a click from any other view matches no case and
		// nothing is sent.
		switch (v.getId()) {
		// For example, tapping color1 puts flag 6 and "#000000" into the Bundle, calls clearAll,
		// then sets checked on color1 before sending.
		case R.id.color1:
			b.putInt("flag", 6);
			b.putString("color", "#000000");
			clearAll();
			color1.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color2:
			b.putInt("flag", 6);
			b.putString("color", "#FFFFFF");
			clearAll();
			color2.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		// Here clearAll runs before the Bundle is filled; the order does not matter, since
		// clearAll touches only the views and the checked drawable is still set after the reset.
		case R.id.color3:
			clearAll();
			b.putInt("flag", 6);
			b.putString("color", "#F1B41E");
			color3.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color4:
			clearAll();
			b.putInt("flag", 6);
			b.putString("color", "#F9692D");
			color4.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color5:
			b.putInt("flag", 6);
			b.putString("color", "#EA3637");
			clearAll();
			color5.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color6:
			b.putInt("flag", 6);
			b.putString("color", "#4DCB81");
			clearAll();
			color6.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color7:
			b.putInt("flag", 6);
			b.putString("color", "#32B6F4");
			clearAll();
			color7.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color8:
			b.putInt("flag", 6);
			b.putString("color", "#1276CD");
			clearAll();
			color8.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color9:
			b.putInt("flag", 6);
			b.putString("color", "#8B3CA9");
			clearAll();
			color9.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		case R.id.color10:
			b.putInt("flag", 6);
			b.putString("color", "#A93D96");
			clearAll();
			color10.setImageResource(R.drawable.checked);
			msg.setData(b);
			handler.sendMessage(msg);
			break;
		}
	}
	
	/**
	 * Sets the same image value on each of the ten swatches. onClick calls it before applying
	 * R.drawable.checked, so the reset cannot overwrite the new mark; it is public, but only works
	 * after getView has bound the views.
	 */
	public void clearAll() {
		color1.setImageResource(Color.parseColor("#00000000"));
		color2.setImageResource(Color.parseColor("#00000000"));
		color3.setImageResource(Color.parseColor("#00000000"));
		color4.setImageResource(Color.parseColor("#00000000"));
		color5.setImageResource(Color.parseColor("#00000000"));
		color6.setImageResource(Color.parseColor("#00000000"));
		color7.setImageResource(Color.parseColor("#00000000"));
		color8.setImageResource(Color.parseColor("#00000000"));
		color9.setImageResource(Color.parseColor("#00000000"));
		color10.setImageResource(Color.parseColor("#00000000"));
	}
}
