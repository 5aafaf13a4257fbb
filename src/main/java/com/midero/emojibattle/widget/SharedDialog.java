/*
 * Shows one HomeEmoji in a styled dialog with its animated thumbnail, share count and collect
 * count, and wires four buttons. The edit button closes the dialog and opens ChangeEmoji. The
 * collect button posts a collectemoji request to ConstantSet.homeAddress; on success it adds the
 * emoji URL to the collect list and saves that list through CollectHelper. The weixin and qq
 * buttons pass the full image address to SharedSdkUtils, post a shareemoji request, record the URL
 * once in the send list and close the dialog. Both lists are static in ConstantSet, so every
 * dialog reads and extends the same entries.
 */
package com.midero.emojibattle.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.midero.emojibattle.R;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.paint.ChangeEmoji;
import com.midero.emojibattle.utils.CollectHelper;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetGifImage;
import com.midero.emojibattle.utils.SharedSdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class SharedDialog extends Dialog {
	
	
	Context context;
	HomeEmoji homeEmoji;
	GifImageView gif;
	ImageView edit;
	ImageView collect;
	ImageView weixin;
	ImageView qq;
	TextView sendNum;
	TextView collectNum;
	/**
	 * These flags start true for each dialog and turn false once the emoji is found in, or added
	 * to, the matching list, and nothing here sets them back. After that a collect tap sends no
	 * request, and a share tap still shares but no longer saves the send list.
	 */
	boolean collectFlag = true;
	boolean sendFlag = true;
	boolean shareFlag = true;

	public SharedDialog(Context context,HomeEmoji homeEmoji) {
		super(context,R.style.CustomDialogStyle);
		this.context = context;
		this.homeEmoji = homeEmoji;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initView, because findViewById searches it; initData
		// and initEvent then use the fields that initView filled.
		setContentView(R.layout.shared_dialog);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		gif = (GifImageView) findViewById(R.id.gif);
		edit = (ImageView) findViewById(R.id.edit_text);
		collect = (ImageView) findViewById(R.id.collect);
		weixin = (ImageView) findViewById(R.id.weixin);
		qq = (ImageView) findViewById(R.id.qq);
		sendNum = (TextView) findViewById(R.id.send_num);
		collectNum = (TextView) findViewById(R.id.collect_num);
	}

	private void initData() {
		// The thumbnail URL goes to SetGifImage as is, while the share buttons build their address
		// from ConstantSet.imageAdress plus getEmoji_url.
		SetGifImage.setGifImage(gif, homeEmoji.getEmoji_thumurl());
		sendNum.setText("转发："+homeEmoji.getEmoji_sharenum());
		collectNum.setText("收藏："+homeEmoji.getEmoji_collcetnum());
	}

	private void initEvent() {
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the activity starts, and the intent carries no
				// extras, so ChangeEmoji learns nothing about this emoji from here.
				Intent intent = new Intent(context,ChangeEmoji.class);
				closeDialog();
				context.startActivity(intent);
			}
		});
		collect.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// A match anywhere in the collect list marks the emoji as already collected. A
				// null list is replaced by an empty one, so with no list yet the tap goes on to
				// the request.
				if(ConstantSet.collectList != null){
					for(int i = 0;i < ConstantSet.collectList.size();i++){
						if(homeEmoji.getEmoji_url().equals(ConstantSet.collectList.get(i))){
							collectFlag = false;
						}
					}
					}else{
						ConstantSet.collectList = new ArrayList<String>();
					}
				// A failed request leaves collectFlag true, so another tap can retry.
				if(collectFlag){	
				
				StringRequest sq = new StringRequest(Request.Method.POST, ConstantSet.homeAddress, 
						new Response.Listener<String>() {
							
							@Override
							public void onResponse(String response) {
								
								Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
								collectFlag = false;
								// The shown count is the value loaded with the emoji plus one, for
								// example "12" shows as 13; the HomeEmoji itself keeps its old
								// count.
								collectNum.setText("收藏："+(Integer.parseInt(homeEmoji.getEmoji_collcetnum())+1));
								ConstantSet.getCollectList().add(homeEmoji.getEmoji_url());
								CollectHelper helper = new CollectHelper(context);
								// The whole list is rewritten under collectFile/collectKey after
								// each success, so the saved copy follows the in-memory list.
								helper.saveData("collectFile","collectKey", ConstantSet.getCollectList());
								
								
							}
						}, 
						new Response.ErrorListener() {
							
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
							}
						}){
					
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						// Volley sends these as form fields of the POST body, and the server is
						// given the emoji id rather than its URL.
						Map<String, String> params = new HashMap<String, String>();
					    params.put("act", "collectemoji");
					    params.put("emojiid", homeEmoji.getEmojiid());
					    return params;
					}
				};
				MyApplication.getRq().add(sq);
				}
			}
		});
		weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedSdkUtils shared =new SharedSdkUtils(context, null);
				shared.sharedToWeixin(ConstantSet.imageAdress+homeEmoji.getEmoji_url(), "");
				// The count request is fire-and-forget: its response is only printed and an error
				// is ignored, and the share has already gone to SharedSdkUtils.
				StringRequest st = new StringRequest(Request.Method.POST, ConstantSet.homeAddress, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println("fenxiang  "+response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}){	
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
					    params.put("act", "shareemoji");
					    params.put("emojiid", homeEmoji.getEmojiid());
					    return params;
					}};
					MyApplication.getRq().add(st);
					// This uses the same duplicate check as collect, but against the send list, so
					// sharing one emoji again neither appends nor saves a second entry.
					if(ConstantSet.sendList != null){
						for(int i = 0;i < ConstantSet.sendList.size();i++){
							if(homeEmoji.getEmoji_url().equals(ConstantSet.sendList.get(i))){
								sendFlag = false;
							}
						}
						}else{
							ConstantSet.sendList = new ArrayList<String>();
						}

					
					if(sendFlag){
					   ConstantSet.getSendList().add(homeEmoji.getEmoji_url());
					   CollectHelper helper = new CollectHelper(context);
					   helper.saveData("sendFile","sendKey", ConstantSet.getSendList());
					   sendFlag = false;
					}
				// The dialog closes right after queuing the request, so its callbacks run after
				// dismissal.
				closeDialog();
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedSdkUtils shared =new SharedSdkUtils(context, null);
				// These are the same steps as the weixin button, with sharedToQq as the target.
				shared.sharedToQq(ConstantSet.imageAdress+homeEmoji.getEmoji_url(), "");
				
				StringRequest st = new StringRequest(Request.Method.POST, ConstantSet.homeAddress, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println("fenxiang  "+response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}){	
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
					    params.put("act", "shareemoji");
					    params.put("emojiid", homeEmoji.getEmojiid());
					    return params;
					}};
					MyApplication.getRq().add(st);
					if(ConstantSet.sendList != null){
						for(int i = 0;i < ConstantSet.sendList.size();i++){
							if(homeEmoji.getEmoji_url().equals(ConstantSet.sendList.get(i))){
								sendFlag = false;
							}
						}
						}else{
							ConstantSet.sendList = new ArrayList<String>();
						}

					
					if(sendFlag){
					   ConstantSet.getSendList().add(homeEmoji.getEmoji_url());
					   CollectHelper helper = new CollectHelper(context);
					   helper.saveData("sendFile","sendKey", ConstantSet.getSendList());
					   sendFlag = false;
					}
				closeDialog();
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
