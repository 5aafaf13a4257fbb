/*
 * Pages through a prepared list of banner views, where page i is paired with listBanner entry i.
 * instantiateItem adds the page's view to the container and gives it a click listener. destroyItem
 * removes that same view, and isViewFromObject can compare by identity because the view itself is
 * returned as the page key. Tapping a banner whose action number is "0" stores its model group as
 * the title in ConstantSet and opens ModelSecondActivity.
 */
package com.midero.emojibattle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.midero.emojibattle.activity.ModelSecondActivity;
import com.midero.emojibattle.bean.BannerBean;
import com.midero.emojibattle.utils.ConstantSet;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

	List<View> lists;
	Context mContext;
	List<BannerBean> listBanner;

	public HomeViewPagerAdapter(List<View> lists, Context mContext,
			List<BannerBean> listBanner) {
		this.lists = lists;
		this.mContext = mContext;
		this.listBanner = listBanner;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(lists.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(lists.get(position));
		lists.get(position).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any other action value does nothing. listBanner needs an entry for every page
				// index that can be tapped.
				if (listBanner.get(position).getActionnum().equals("0")) {
					// 跳转到ModelSecondActivity
					Intent intent = new Intent(mContext,
							ModelSecondActivity.class);
					// 将model_group设为标题
					ConstantSet.setTitle(listBanner.get(position).getModel_group());
					mContext.startActivity(intent);
				}
			}
		});
		return lists.get(position);
	}

}
