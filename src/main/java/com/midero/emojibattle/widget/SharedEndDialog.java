/*
 * Offers share targets for the image path given at construction. The weixin and qq buttons pass
 * that path to SharedSdkUtils and close; local shows a toast and closes; close only dismisses.
 */
package com.midero.emojibattle.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.midero.emojibattle.R;
import com.midero.emojibattle.utils.SharedSdkUtils;

public class SharedEndDialog extends Dialog {
	
	
	Context context;
	RadioButton weixin;
	RadioButton qq;
	RadioButton local;
	TextView close;
	String md5;
	String imagePath;
	public SharedEndDialog(Context context,String imagePath) {
		super(context,R.style.CustomDialogStyle);
		this.context = context;
		this.imagePath = imagePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must follow setContentView so the buttons resolve; initEvent then attaches
		// listeners to them.
		setContentView(R.layout.shared_end_dialog);
		initView();
		initEvent();
	}
	
	
	private void initView() {
		weixin = (RadioButton) findViewById(R.id.weixin);
		qq = (RadioButton) findViewById(R.id.qq);
		local = (RadioButton) findViewById(R.id.local);
		close = (TextView) findViewById(R.id.close);
	}

	private void initEvent() {
		weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedSdkUtils shared =new SharedSdkUtils(context, null);
				// Unlike SharedDialog, this uses the path as given, with no address prefix, and
				// sends no count request.
				shared.sharedToWeixin(imagePath, "");
				
				dismiss();
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedSdkUtils shared =new SharedSdkUtils(context, null);
				shared.sharedToQq(imagePath, "");
				dismiss();
			}
		});
		local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
				
				dismiss();
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	
	}

	public void closeDialog() {
		dismiss();
	}

	public interface OnCustomDialogListener {
		public void back(String emojiAdress);
	}
}
