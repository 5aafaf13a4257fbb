/*
 * Offers six font buttons and three size buttons and reports each tap to the caller's Handler as a
 * bare Message whose arg1 holds a code, with no Bundle attached. getView inflates the layout,
 * loads six typefaces from the app's assets, binds the nine RadioButtons and gives each font
 * button the typeface matching its code, so bt1 shows type1 and sends 1. A receiver reading
 * getData().getInt("flag") on these messages gets 0, which keeps them apart from the flag 5 and
 * flag 6 messages of the other pages.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import com.midero.emojibattle.R;

public class HuaTuPager3 {
	RadioButton bt1, bt2, bt3, bt4, bt5, bt6, size1, size2, size3;
	Handler handler;
	Context mContext;
	View mView;
	/**
	 * Loaded again on every getView call; they are only applied to the font buttons, never sent to
	 * the handler.
	 */
	Typeface type1, type2, type3, type4, type5, type6;

	public HuaTuPager3(Context context, Handler handler) {
		super();
		this.mContext = context;
		this.handler = handler;
	}

	public View getView() {
		mView = View.inflate(mContext, R.layout.huatu_pager3, null);
		initView();
		initData();
		initEvent();
		return mView;
	}

	private void initView() {
		// Each font file is looked up by exact name, including the upper-case TTF extension on
		// huawen and kaishu, because asset paths are case-sensitive.
		type1 = Typeface.createFromAsset(mContext.getAssets(), "fzheiti.ttf");
		type2 = Typeface.createFromAsset(mContext.getAssets(), "hyheiyili.ttf");
		type3 = Typeface.createFromAsset(mContext.getAssets(), "hylemiao.ttf");
		type4 = Typeface.createFromAsset(mContext.getAssets(), "xingkai.ttf");
		type5 = Typeface.createFromAsset(mContext.getAssets(), "huawen.TTF");
		type6 = Typeface.createFromAsset(mContext.getAssets(), "kaishu.TTF");
		bt1 = (RadioButton) mView.findViewById(R.id.text1);
		bt2 = (RadioButton) mView.findViewById(R.id.text2);
		bt3 = (RadioButton) mView.findViewById(R.id.text3);
		bt4 = (RadioButton) mView.findViewById(R.id.text4);
		bt5 = (RadioButton) mView.findViewById(R.id.text5);
		bt6 = (RadioButton) mView.findViewById(R.id.text6);
		size1 = (RadioButton) mView.findViewById(R.id.size1);
		size2 = (RadioButton) mView.findViewById(R.id.size2);
		size3 = (RadioButton) mView.findViewById(R.id.size3);
		bt1.setTypeface(type1);
		bt2.setTypeface(type2);
		bt3.setTypeface(type3);
		bt4.setTypeface(type4);
		bt5.setTypeface(type5);
		bt6.setTypeface(type6);
	}

	private void initData() {

	}

	// arg1 1-6 selects a font, 50-52 selects a text size
	private void initEvent() {
		// Each listener obtains a fresh Message and sets only arg1, leaving what, obj and data at
		// their reset values.
		bt1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
		});
		
		bt2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}
		});
		
		bt3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 3;
				handler.sendMessage(msg);
			}
		});
		
		bt4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 4;
				handler.sendMessage(msg);
			}
		});
		
		bt5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 5;
				handler.sendMessage(msg);
			}
		});
		
		bt6.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 6;
				handler.sendMessage(msg);
			}
		});
		
		// The size codes start at 50, far above the font codes 1 to 6, so the two ranges never
		// overlap and one arg1 check can tell a size tap from a font tap.
		size1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 50;
				handler.sendMessage(msg);
			}
		});
		
		size2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 51;
				handler.sendMessage(msg);
			}
		});
		
		size3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.arg1 = 52;
				handler.sendMessage(msg);
			}
		});
	}
}
