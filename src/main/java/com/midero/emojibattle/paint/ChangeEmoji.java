/*
 * Lets the user put up to 24 characters of styled text over a template GIF and publish the text as
 * a PNG. onCreate reads the screen density, then calls initView (binds views and loads six asset
 * fonts), initData (POSTs for the template list, shows the first template, builds three option
 * pages, then asks the image host for the template's pixel size) and initEvent (wires the
 * controls). The option pages report font, size, text and color through the handler, which updates
 * the preview and the shared fields textString, currentType, currentColor and textSize. Sending
 * redraws the preview's text on a transparent bitmap the size of the template, saves it under
 * /doutu/ in external storage and hands it to QianNiuUpdown. width, height and scale stay at their
 * 300 px defaults until the image-info reply arrives, so a send before then uses them.
 */
package com.midero.emojibattle.paint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midero.emojibattle.R;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.ResultChangeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.KeyBoardHelper;
import com.midero.emojibattle.utils.QianNiuUpdown;
import com.midero.emojibattle.utils.SetBigGifImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ChangeEmoji extends Activity{

	GifImageView gif;
	LinearLayout bar;
	EditText editText;
	ViewPager mViewpager;
	RelativeLayout layout;
	RelativeLayout.LayoutParams laParam;
	private Paint paint;
	Bitmap baseBitmap;

	ViewpagerAdapter adapter;

	ImageView mShow;					//显示文本框
	ImageView mSwitch;					//开关
	TextView bt;						//确定文本框
	RadioButton withText,colorText,typeText;		//切换文本状态

	LinearLayout showBar;

	ImageView mBack; 										//返回
	TextView mSend;											//发送
	TextView text;											//文本框
	RelativeLayout.LayoutParams params; 					 //文本框布局参数

	List<View> lists;				//装载viewpager的填充view列表

	List<com.midero.emojibattle.bean.ChangeEmoji> list;			//装在原图图片列表
	Gson gson;
	boolean flag1 = true;

	/**
	 * Replaced with the template's real height by the image-info reply; also the height of the
	 * bitmap built on send.
	 */
	int height = 300;				//原图高
	int width = 300;				//原图宽
	/**
	 * Computed at construction from the default width, e.g. a 1080 px screen gives 1080 / 300 =
	 * 3.6.
	 */
	float scale = (float)MyApplication.getScreenWidth()/width;																								//缩放比例（屏幕宽/原图宽）
	/**
	 * Pixel size of one line of preview text, by integer division: on a 1080 px screen (1080 -
	 * 100) / 9 = 108, so the preview is 864 px wide.
	 */
	int textSize = (MyApplication.getScreenWidth()-100)/9;	//默认文本字体大小

	private Canvas canvas;

	Typeface type1,type2,type3,type4,type5,type6;	//六个字体（1-6）

	String currentColor;		//输入框当前颜色（用于合成图片）
	Typeface currentType;		//输入框当前字体（用于合成图片）

	boolean showInSquare = true;

	/**
	 * Where the finger went down inside the text area; subtracted on each move so the grabbed
	 * point stays under the finger.
	 */
	Float historyX;
	Float historyY;

	/**
	 * The text that send draws; kept in step by the text watcher, the confirm button and handler
	 * flag 5.
	 */
	String textString;

	/**
	 * Dividing a pixel size by this gives the scaled-pixel value TextView.setTextSize(float)
	 * takes, at a font scale of 1.
	 */
	float density;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chage_emoji);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
		textString = "";
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		gson = new Gson();
		list = new ArrayList<com.midero.emojibattle.bean.ChangeEmoji>();									//初始化原图图片列表
		layout = (RelativeLayout) findViewById(R.id.text_area);
		text = (TextView) findViewById(R.id.text);
		// The same layout-params object that laParam later receives; the handler changes its width
		// when the size changes.
		params = (RelativeLayout.LayoutParams) text.getLayoutParams();
		text.setShadowLayer(5f, 0f, 0f, Color.parseColor("#FFFFFF"));
		// Eight text sizes wide, so about eight characters fit on a line; paintTxt breaks lines
		// every eight characters to match.
		params.width = textSize*8;
		text.setLayoutParams(params);
		mBack = (ImageView) findViewById(R.id.back);
		withText = (RadioButton) findViewById(R.id.with_text);
		colorText = (RadioButton) findViewById(R.id.color_text);
		typeText = (RadioButton) findViewById(R.id.type_text);

		mShow = (ImageView)findViewById(R.id.edit_show);
		showBar = (LinearLayout) findViewById(R.id.shuru_bar);
		editText = (EditText) findViewById(R.id.edit_text);
		bt = (TextView) findViewById(R.id.bt);
		mSwitch = (ImageView) findViewById(R.id.kai_guan);
		mSend = (TextView) findViewById(R.id.send);
		gif = (GifImageView) findViewById(R.id.gif);
		bar = (LinearLayout) findViewById(R.id.bar);

		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		// Makes the template view as tall as the screen is wide.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gif.getLayoutParams();
		param.height = MyApplication.getScreenWidth();
		gif.setLayoutParams(param);

		type1 = Typeface.createFromAsset(getAssets(), "fzheiti.ttf");
		type2 = Typeface.createFromAsset(getAssets(), "hyheiyili.ttf");
		type3 = Typeface.createFromAsset(getAssets(), "hylemiao.ttf");
		type4 = Typeface.createFromAsset(getAssets(), "xingkai.ttf");
		type5 = Typeface.createFromAsset(getAssets(), "huawen.TTF");
		type6 = Typeface.createFromAsset(getAssets(), "kaishu.TTF");

		currentType = type1;
		currentColor = "#000000";
		laParam = (RelativeLayout.LayoutParams) text.getLayoutParams();
		paint = new Paint();
		paint.setStrokeWidth(3f);
		text.setTextSize(textSize/density);
		firstWidth = text.getMeasuredWidth();
	}
	int firstWidth;

	ResultChangeEmoji result;
	/**
	 * Sends modelid and act=changemodel as a form POST; Volley runs both listeners on the main
	 * thread.
	 */
	private void initData(){
		StringRequest sq = new StringRequest(Request.Method.POST, ConstantSet.homeAddress, new Response.Listener<String>(){

			@Override
			public void onResponse(String response) {
				// A reply of 45 characters or fewer is dropped with no message, and the pages are
				// not built.
				if (response.length()>45) {
					result = gson.fromJson(response, new TypeToken<ResultChangeEmoji>() {}.getType());	//获取相对应的原图列表
					list = result.getList();
					// Only the first template is used, here and by send.
					SetBigGifImage.setGifImage(gif, list.get(0).getModel_url());
					lists = new ArrayList<View>();
					// Page order 0, 1, 2 matches the withText, colorText and typeText buttons and
					// the switch in onPageSelected; all three pages get the handler.
					lists.add(new HuaTuPager1(ChangeEmoji.this, handler,list.get(0).getEmojicontent()).getView());
					lists.add(new HuaTuPager2(ChangeEmoji.this, handler).getView());
					lists.add(new HuaTuPager3(ChangeEmoji.this, handler).getView());
					
					adapter = new ViewpagerAdapter(lists, ChangeEmoji.this);
					mViewpager.setAdapter(adapter);
					
					// This asks the image host for the model's dimensions. scale is the screen
					// width over the image width, e.g. 1080 / 540 = 2.
					JsonObjectRequest rq = new JsonObjectRequest(ConstantSet.imageAdress+list.get(0).getModel_url()+"?imageInfo", null, new Response.Listener<JSONObject>(){

						@Override
						public void onResponse(JSONObject response) {
							// The reply is read as a string map, so height and width are parsed
							// from text.
							Map<String, String> params = gson.fromJson(response.toString(), new TypeToken<Map<String, String>>(){}.getType());
							height = Integer.parseInt(params.get("height"));
							width = Integer.parseInt(params.get("width"));
							// Until this reply arrives, scale fits the default 300 px width.
							scale = (float)MyApplication.getScreenWidth()/width;
							System.out.println("height"+"  "+height);
						}
					}, new Response.ErrorListener(){

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(ChangeEmoji.this, "网络异常", Toast.LENGTH_SHORT).show();
						}

					});
					MyApplication.getRq().add(rq);
				}
			}
		}, new Response.ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ChangeEmoji.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<String, String>();
				map.put("modelid", ConstantSet.getModelId());
				map.put("act", "changemodel");
				return map;
			}
		};
		MyApplication.getRq().add(sq);
	}
	@SuppressLint("NewApi")
	private void initEvent() {
		// Returns true so that, after ACTION_DOWN, the move events keep coming to this listener.
		layout.setOnTouchListener(new View.OnTouchListener(){

			@Override
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				//记录初始状态 
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					historyX = event.getX();
					historyY = event.getY();
				}

				//移动过程中设置 textview的新位置
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Raw screen coordinates minus the grab offset, with a fixed 68 px taken off
					// y. Example: down at (20, 30), moved to raw (500, 700), places the area at
					// (480, 602).
					setPosition((int)(event.getRawX()-historyX), (int)(event.getRawY()-historyY-68));
				}
				return true;
			}
		});

		mSend.setOnClickListener(new View.OnClickListener(){

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Draws the text on a transparent bitmap the size of the template, writes it as a
				// PNG, then uploads it. Any exception on the way only shows the failure toast.
				Toast.makeText(ChangeEmoji.this, "处理中", Toast.LENGTH_SHORT).show();
				FileOutputStream outStream = null;
				Bitmap baseBitmap;
				String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/doutu/";
				String imagePath = "";
				try {
					baseBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);    
					canvas = new Canvas(baseBitmap);  
					// A fully transparent fill, so only the drawn text is opaque in the PNG.
					canvas.drawColor(Color.parseColor("#00000000"));
					paint.setAntiAlias(true);
					// A white glow like the preview's, whose shadow radius is 5.
					paint.setShadowLayer(2f, 0f, 0f, Color.parseColor("#FFFFFF"));

					paint.setColor(Color.parseColor(currentColor));
					paint.setTypeface(currentType);
					// This reduces to the preview's measured width / 8 / scale. Example: textSize
					// 108, measured width 864, scale 2 gives 108 * 1 / 2 = 54 px.
					paint.setTextSize((textSize*((float)text.getMeasuredWidth()/(textSize*8)))/scale);
					paintTxt(textString);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					baseBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					File file = new File(path);

					// The name is the millisecond clock without its first two digits, plus one
					// random digit 0–9. Example: 1234567890123 and 7 give 345678901237.png.
					String fileName = System.currentTimeMillis()+"";
					fileName = fileName.substring(2) + ((int)(Math.random()*10)+".png");
					System.out.println("fileName "+fileName);
					imagePath = path + fileName;
					// Creates the doutu folder when it is missing.
					if (!file.exists()&&!file.isDirectory()) {
						file.mkdir();
					}
					outStream = new FileOutputStream(imagePath);
					outStream.write(baos.toByteArray());
					outStream.close();
					// Stores the text before the upload call.
					ConstantSet.setEmojiContent(textString);
					// The square flag goes to the constructor just before the static updown call,
					// which gets the file path, the name twice and the template url.
					new QianNiuUpdown(showInSquare);
					QianNiuUpdown.updown(imagePath, ChangeEmoji.this,null, fileName,fileName,list.get(0).getModel_url());
				} catch (Exception e) {
					Toast.makeText(ChangeEmoji.this, "处理失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} finally {
					// Runs only once the stream was opened. The broadcasts ask the media scanner
					// to index the folder and the new file.
					if (outStream != null) {
						try {
							outStream.close();
							scanDirAsync(ChangeEmoji.this, path);
							scanFileAsync(ChangeEmoji.this, imagePath);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			}

		});
		withText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each tab click turns the pager, clears all three buttons and then highlights its
				// own, so only one stays checked.
				mViewpager.setCurrentItem(0);
				setAllNormal();
				withText.setChecked(true);
				withText.setTextColor(Color.parseColor("#FF7E53"));
			}

		});

		colorText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mViewpager.setCurrentItem(1);
				setAllNormal();
				colorText.setChecked(true);
				colorText.setTextColor(Color.parseColor("#FF7E53"));
			}

		});

		typeText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mViewpager.setCurrentItem(2);
				setAllNormal();
				typeText.setChecked(true);
				typeText.setTextColor(Color.parseColor("#FF7E53"));
			}

		});

		mBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swiping gives the same highlight as a tab click.
				setAllNormal();
				switch (position) {
				case 0:
					withText.setChecked(true);
					withText.setTextColor(Color.parseColor("#FF7E53"));
					break;
				case 1:
					colorText.setChecked(true);
					colorText.setTextColor(Color.parseColor("#FF7E53"));
					break;
				case 2:
					typeText.setChecked(true);
					typeText.setTextColor(Color.parseColor("#FF7E53"));
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		mShow.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Moves the caret to the end, opens the keyboard, and swaps the draggable text
				// area for the input bar.
				Editable etext = editText.getText();   
				Selection.setSelection(etext, etext.length());   
				KeyBoardHelper helper = new KeyBoardHelper(ChangeEmoji.this);
				helper.show();
				layout.setVisibility(View.INVISIBLE);
				showBar.setVisibility(View.VISIBLE);
			}
		});
		bt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// textString keeps the field text as typed, while the preview shows it with tabs
				// and newlines removed and trimmed.
				textString = editText.getText().toString();
				text.setText(StringFilter(textString));
				KeyBoardHelper helper = new KeyBoardHelper(ChangeEmoji.this);
				helper.hide();
				showBar.setVisibility(View.INVISIBLE);
				layout.setVisibility(View.VISIBLE);
			}
		});
		gif.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false, so touches on the template are not consumed here.
				return false;
			}
		});

		LinearLayout ai = (LinearLayout) findViewById(R.id.ai);
		// The empty listener makes the layout clickable, so taps on it are consumed there and do
		// not reach onTouchEvent.
		ai.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
		});

		editText.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// When filtering changes the text, e.g. "hi\n" to "hi", setText runs this watcher
				// again. On that second pass the text is already clean, so it goes no deeper.
				String editable = editText.getText().toString();
				String str = StringFilter(editable);   
				if(!editable.equals(str)){   
					editText.setText(str);   
					//设置新的光标所在位置   
					editText.setSelection(str.length());   
				} 
				// While the field holds text the preview mirrors it; an emptied field blanks
				// textString and the preview.
				if (editText.length() > 0) {
					textString = editText.getText().toString();
					text.setText(textString);
				}else if (start == 0) {
					textString = "";
					text.setText(textString);
				}
			}
		});

		mSwitch.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// showInSquare true means the image is shown in the square. It starts true and is
				// read when sending.
				if (!showInSquare) {
					showInSquare = true;
					mSwitch.setImageResource(R.drawable.gc_normal);
					Toast.makeText(ChangeEmoji.this, "打开，图片将会在广场展示", Toast.LENGTH_SHORT).show();
				}else{
					showInSquare = false;
					mSwitch.setImageResource(R.drawable.gc_pressed);
					Toast.makeText(ChangeEmoji.this, "关闭，图片不会在广场展示", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@SuppressLint("NewApi")
	public void setPosition(int x,int y){
		layout.setX(x);
		layout.setY(y);
	}

	public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";  
	/**
	 * Asks the media scanner to index one file.
	 */
	public void scanFileAsync(Context ctx, String filePath) {  
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
		Uri uri = Uri.fromFile(new File(filePath));  
		scanIntent.setData(uri);
		ctx.sendBroadcast(scanIntent);  
	}  

	/**
	 * Sends the directory scan action with the folder's file uri.
	 */
	public void scanDirAsync(Context ctx, String dir) {  
		Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);  
		scanIntent.setData(Uri.fromFile(new File(dir)));  
		ctx.sendBroadcast(scanIntent);   
	}

	/**
	 * Looks up the platform's status bar height dimension, giving 0 when it is not found.
	 */
	public int getStatusBarHeight() { 
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * One line for 1–8 characters, two for 9–16, three for 17–24. An empty string or more than 24
	 * draws nothing. The factor measured width / (textSize × 8) is 1 when the preview has its set
	 * width, and above 1 for size 52, which adds 60 px. Lines after the first are spaced 1.01 line
	 * sizes apart.
	 */
	public void paintTxt(String str){
		int length = str.length();
		if (length>0&&length<=8) {
			// Both coordinates map the preview's screen position into image pixels by dividing by
			// scale. The y drops the bar and status bar heights and adds one line of text size,
			// because drawText places the baseline, not the top.
			canvas.drawText(str, getTextLocation()[0]/scale, (float)((getTextLocation()[1]-(float)bar.getMeasuredHeight()-getStatusBarHeight()+(textSize*((float)text.getMeasuredWidth()/(textSize*8))))/scale), paint);
		}else if (8<length&&length<=16) {
			// Example: preview at screen (100, 500), bar 150, status bar 60, line size 108, factor
			// 1, scale 2. x is 100 / 2 = 50. The baselines are (500 - 150 - 60 + 108) / 2 = 199
			// and (290 + 218.16) / 2 = 254.08.
			canvas.drawText(str.substring(0, 8), getTextLocation()[0]/scale, (float)((getTextLocation()[1]-(float)bar.getMeasuredHeight()-getStatusBarHeight()+(textSize*((float)text.getMeasuredWidth()/(textSize*8))))/scale), paint);
			canvas.drawText(str.substring(8, length), getTextLocation()[0]/scale, (float)((getTextLocation()[1]-(float)bar.getMeasuredHeight()-getStatusBarHeight()+((textSize*2*1.01)*((float)text.getMeasuredWidth()/(textSize*8))))/scale), paint);
		}else if (16<length&&length<=24) {
			canvas.drawText(str.substring(0, 8), getTextLocation()[0]/scale, (float)((getTextLocation()[1]-(float)bar.getMeasuredHeight()-getStatusBarHeight()+((textSize)*((float)text.getMeasuredWidth()/(textSize*8))))/scale), paint);
			canvas.drawText(str.substring(8, 16), getTextLocation()[0]/scale, (float)((getTextLocation()[1]-(float)bar.getMeasuredHeight()-getStatusBarHeight()+((textSize*2*1.01)*((float)text.getMeasuredWidth()/(textSize*8))))/scale), paint);
			canvas.drawText(str.substring(16, length), getTextLocation()[0]/scale, (float)((getTextLocation()[1]-(float)bar.getMeasuredHeight()-getStatusBarHeight()+3*1.01*textSize*((float)text.getMeasuredWidth()/(textSize*8)))/scale), paint);
		}
	}

	/**
	 * Returns the preview's screen position as [x, y].
	 */
	public int[] getTextLocation() {
		int[] location = new int[2];
		text.getLocationOnScreen(location);
		return location;
	}

	/**
	 * arg1 1–6 picks a font and 50–52 a size. Any other value reads the bundle: flag 5 brings new
	 * text and flag 6 a color string. Every branch sets the text again, so the preview shows
	 * textString.
	 */
	Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.arg1 == 1) {
				text.setTypeface(type1);
				text.setText(textString);
				currentType = type1;
			}else if (msg.arg1 == 2) {
				text.setTypeface(type2);
				text.setText(textString);
				currentType = type2;
			}else if (msg.arg1 == 3) {
				text.setTypeface(type3);
				text.setText(textString);
				currentType = type3;
			}else if (msg.arg1 == 4) {
				text.setTypeface(type4);
				text.setText(textString);
				currentType = type4;
			}else if (msg.arg1 == 5) {
				text.setTypeface(type5);
				text.setText(textString);
				currentType = type5;
			}else if (msg.arg1 == 6) {
				text.setTypeface(type6);
				text.setText(textString);
				currentType = type6;
			}else if (msg.arg1 == 50) {
				// On a 1080 px screen: 980 / 10 = 98, with a preview 784 px wide.
				textSize = (MyApplication.getScreenWidth()-100)/10;
				text.setTextSize(textSize/density);
				text.setText(textString);
				params.width = textSize*8;
				text.setLayoutParams(params);
			}else if (msg.arg1 == 51) {
				textSize = (MyApplication.getScreenWidth()-100)/9;
				text.setTextSize(textSize/density);
				text.setText(textString);
				params.width = textSize*8;
				text.setLayoutParams(params);
			}else if (msg.arg1 == 52) {
				// On a 1080 px screen: 970 / 8 = 121, with a preview 121 × 8 + 60 = 1028 px wide.
				textSize = (MyApplication.getScreenWidth()-110)/8;
				text.setTextSize(textSize/density);
				text.setText(textString);
				params.width = textSize*8+60;
				text.setLayoutParams(params);
			}else {
				if (msg.getData().getInt("flag") == 5) {
					text.setText(msg.getData().getString("text"));
					textString = msg.getData().getString("text");
					// Filling the field fires the text watcher, which sets textString again from
					// the field.
					editText.setText(textString);
				}else {
					if (msg.getData().getInt("flag") == 6) {
						// Color.parseColor throws on a string it cannot read. The stored string is
						// parsed again when sending.
						text.setTextColor(Color.parseColor(msg.getData().getString("color")));
						text.setText(textString);
						currentColor = msg.getData().getString("color");
					}
				}
			}
		}
	};

	/**
	 * Puts all three option buttons back to grey and unchecked.
	 */
	public void setAllNormal(){
		withText.setTextColor(Color.parseColor("#4D4D4D"));
		colorText.setTextColor(Color.parseColor("#4D4D4D"));
		typeText.setTextColor(Color.parseColor("#4D4D4D"));
		withText.setChecked(false);
		colorText.setChecked(false);
		typeText.setChecked(false);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		event.getKeyCode();
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}

	/**
	 * Removes every newline and tab, then trims the ends. Example: " a\tb\n" becomes "ab".
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		String regEx = "[\n\t]";   
		Pattern p = Pattern.compile(regEx);   
		Matcher m = p.matcher(str);   
		return m.replaceAll("").trim();   
	}
}
