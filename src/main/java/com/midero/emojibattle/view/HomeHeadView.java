/*
 * Builds the home screen's header: a banner ViewPager with one indicator dot per page, plus four
 * category buttons. getView must run initView first, because initData and initEvent use the views
 * it finds. initData then POSTs a banner request; on a usable reply it builds the pages, dots and
 * adapter, and starts a worker thread that messages the handler every 5 seconds to advance the
 * pager. Page changes, whether from swipes or the timer, move the checked dot through
 * onPageSelected, which tracks that dot in mPreSelectedBt.
 */
package com.midero.emojibattle.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midero.emojibattle.R;
import com.midero.emojibattle.activity.HotModelActivity;
import com.midero.emojibattle.activity.MoreActivity;
import com.midero.emojibattle.adapter.HomeViewPagerAdapter;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.BannerBean;
import com.midero.emojibattle.bean.ResultBannerBean;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetLocalImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class HomeHeadView {

	Context mContext;

	ViewPager mViewpager;
	LinearLayout bar;
	/**
	 * The indicator dot now drawn as checked. onPageSelected resets it before checking the new
	 * one.
	 */
	Button mPreSelectedBt;

	RadioButton bt1;
	RadioButton bt2;
	RadioButton bt3;
	RadioButton bt4;

	View mView;

	/**
	 * Banner pages, kept in the same order as listBanner and as the dots in bar, so one index
	 * picks all three.
	 */
	List<View> lists;
	HomeViewPagerAdapter pagerAdapter;

	ResultBannerBean result;
	List<BannerBean> listBanner;

	Gson gson;

	Thread bannerTimer;

	public HomeHeadView(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Returns a freshly inflated header on each call. The banner pages fill in later, when the
	 * network reply arrives, so the pager starts out empty.
	 */
	public View getView() {
		initView();
		initData();
		initEvent();

		return mView;
	}

	private void initView() {
		gson = new Gson();
		mView = View.inflate(mContext, R.layout.home_heard_view, null);
		mViewpager = (ViewPager) mView.findViewById(R.id.viewpager);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewpager.getLayoutParams();
		// Fixes the banner's aspect ratio from the screen width: a 1080-pixel-wide screen gives a
		// height of 504.
		lp.height = (int) (MyApplication.getScreenWidth() / 2.142857f);
		mViewpager.setLayoutParams(lp);
		bar = (LinearLayout) mView.findViewById(R.id.bar);

		bt1 = (RadioButton) mView.findViewById(R.id.home_bt1);
		bt2 = (RadioButton) mView.findViewById(R.id.home_bt2);
		bt3 = (RadioButton) mView.findViewById(R.id.home_bt3);
		bt4 = (RadioButton) mView.findViewById(R.id.home_bt4);

	}

	private void initData() {
		// Decoded only to size the dots; the bitmap itself is never drawn.
		final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.color1);
		StringRequest sq = new StringRequest(Request.Method.POST, ConstantSet.homeAddress, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A reply of 45 characters or fewer is treated as carrying no banners, so no pages
				// are built and no timer starts.
				if (response.length() > 45) {
					result = gson.fromJson(response, new TypeToken<ResultBannerBean>() {
					}.getType());
					listBanner = result.getList();
					lists = new ArrayList<View>();
					for (int i = 0; i < listBanner.size(); i++) {
						View page = View.inflate(mContext, R.layout.home_viewpager_item, null);
						GifImageView pageImage = (GifImageView) page.findViewById(R.id.viewpager_item);
						// Page indicator dot, sized like the color1 drawable
						Button bt = new Button(mContext);
						bt.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
						bt.setBackgroundResource(i == 0 ? R.drawable.dian_checked : R.drawable.dian);
						bar.addView(bt);
						SetLocalImage.setGifImage(pageImage, listBanner.get(i).getImageurl());
						System.out.println("imageUrl  " + listBanner.get(i).getImageurl());
						lists.add(page);
					}
					// The first page shows first, so its dot starts checked.
					mPreSelectedBt = (Button) bar.getChildAt(0);
					pagerAdapter = new HomeViewPagerAdapter(lists, mContext, listBanner);
					mViewpager.setAdapter(pagerAdapter);

					// Advance the banner every 5 seconds. A timer from an earlier getView is stopped.
					if (bannerTimer != null) {
						bannerTimer.interrupt();
					}
					// The thread casts mContext to Activity, so this view must be created with an
					// Activity context.
					bannerTimer = new Thread() {

						@Override
						public void run() {
							try {
								// Sleeps on a worker thread and sends a message to the handler,
								// because the ViewPager must be changed on the thread that owns
								// it. The loop ends when the thread is interrupted or the screen
								// is destroyed.
								while (!((Activity) mContext).isDestroyed()) {
									Thread.sleep(5000);
									Message msg = Message.obtain();
									msg.arg1 = 1;
									handler.sendMessage(msg);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							super.run();
						}
					};
					bannerTimer.start();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Shows a short toast when the request fails, and no banners are built.
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("act", "getbanner");
				return map;
			}

		};
		MyApplication.getRq().add(sq);

	}

	/**
	 * Created without a Looper argument, so it runs on the thread that constructed this
	 * HomeHeadView. The pager must be updated on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.arg1 == 1) {
				// Steps forward and wraps around, so with three pages it goes 0, 1, 2, 0.
				// setCurrentItem also fires onPageSelected, which moves the dot.
				if (mViewpager.getCurrentItem() < lists.size() - 1) {
					mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
				} else {
					mViewpager.setCurrentItem(0);
				}
			}
		}
	};

	private void initEvent() {

		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HotModelActivity.class);
				// Each button stores its title in ConstantSet's static state instead of the Intent
				// before it starts the screen. The MoreActivity buttons also store a flag there:
				// 1, 2 or 3.
				ConstantSet.setTitle("斗图榜单");
				mContext.startActivity(intent);
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MoreActivity.class);
				ConstantSet.setTitle("经典形象");
				ConstantSet.setFlag("1");
				mContext.startActivity(intent);
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MoreActivity.class);
				ConstantSet.setFlag("2");
				ConstantSet.setTitle("常用场景");
				mContext.startActivity(intent);
			}
		});
		bt4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MoreActivity.class);
				ConstantSet.setFlag("3");
				ConstantSet.setTitle("明星网红");
				mContext.startActivity(intent);
			}
		});

		mViewpager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the ViewPager still handles
				// swipes.
				return false;
			}
		});

		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Null only when there are no banners, so there is no earlier dot to reset.
				if (mPreSelectedBt != null) {
					mPreSelectedBt.setBackgroundResource(R.drawable.dian);
				}

				// Dots were added to bar in page order, so the page position indexes its dot
				// directly.
				Button currentBt = (Button) bar.getChildAt(position);
				currentBt.setBackgroundResource(R.drawable.dian_checked);
				mPreSelectedBt = currentBt;

			}
		});
	}

}
