/*
 * Pages through a fixed list of views, where the page object that instantiateItem returns is the
 * view itself. That is why isViewFromObject compares by identity.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The editor's pages, one view each.
 */
public class ViewpagerAdapter extends PagerAdapter {
	List<View> lists;
	Context mContext;

	public ViewpagerAdapter(List<View> lists, Context mContext) {
		this.lists = lists;
		this.mContext = mContext;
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
		// Removes the same instance that instantiateItem added for this position, so the list must
		// not change order while pages are shown.
		container.removeView(lists.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(lists.get(position));
		return lists.get(position);
	}
}
