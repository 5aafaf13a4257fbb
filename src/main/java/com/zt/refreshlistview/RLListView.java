/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView, both built in the
 * constructor. onTouchEvent tracks the finger's raw Y. At the top a pull grows the header
 * container's height, and at the end a pull grows the footer content's bottom margin. On release,
 * enough pull calls the listener's onRefresh or onLoadMore and sets mRefreshing or mLoading. These
 * flags stay set until the caller calls stopRefresh or stopLoadMore. The setHeaderHeight and
 * setFooterHeight helpers both resize their view and update its hint.
 */
package com.zt.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down past its header's height, and loads more when
 * pulled up at its end past PULL_LOAD_MORE_DELTA pixels.
 */
public class RLListView extends ListView {

	/**
	 * Both callbacks come from onTouchEvent, so they run on the UI thread.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// A pull moves the header or footer by the finger's travel over this.
	private static final float OFFSET_RATIO = 1.8f;
	/**
	 * Footer pull in pixels beyond which a release loads more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * Updated on each down and move event, so each move measures only the travel since the last
	 * event.
	 */
	private float mLastY = -1;
	private IXListViewListener mListener;

	private View mHeaderContainer;
	/**
	 * header_content's fixed layout height in pixels. A pull past it refreshes, and the header
	 * rests at it while refreshing. A wrap or match height here would be a negative constant.
	 */
	private int mHeaderHeight;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private boolean mRefreshing;

	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mLoading;

	public RLListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = View.inflate(context, R.layout.header_refresh, null);
		mHeaderContainer = header.findViewById(R.id.head_container);
		mHeaderHeight = header.findViewById(R.id.header_content).getLayoutParams().height;
		mHeaderArrow = (ImageView) header.findViewById(R.id.header_arrow);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.header_time);
		addHeaderView(header);

		View footer = View.inflate(context, R.layout.footer_load, null);
		mFooterContent = footer.findViewById(R.id.footer_content);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.footer_hint_textview);
		// The footer stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
		addFooterView(footer);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			// The flag is cleared before the collapse, so setHeaderHeight shows the arrow and
			// normal hint again.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.footer_hint_normal);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y, so the list moving under the finger as the header resizes does not
			// skew the next delta.
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A 90 px downward move grows the header by 90 / 1.8 = 50 px. Once the header is open,
			// upward moves shrink it too, and the event is consumed so the list does not also
			// scroll.
			if (getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RATIO));
				return true;
			}
			// Pulling up makes deltaY negative, so subtracting it grows the margin: a move of -90
			// adds 50 px. No pull is taken while a load is running.
			if (mEnablePullLoad && !mLoading && getLastVisiblePosition() == getCount() - 1
					&& (footerHeight() > 0 || deltaY < 0)) {
				setFooterHeight((int) (footerHeight() - deltaY / OFFSET_RATIO));
				return true;
			}
			break;
		// Every action besides down and move, such as up or cancel, counts as a release.
		default:
			// Released: past the header's height refreshes, past the delta loads more; else the
			// header or footer springs back.
			if (headerHeight() > 0) {
				// With a header height of 60, a release at 80 starts a refresh and the header
				// settles at 60; a release at 40 springs back to 0. No second onRefresh fires
				// while one is running.
				if (!mRefreshing && headerHeight() > mHeaderHeight) {
					mRefreshing = true;
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				setHeaderHeight(mRefreshing ? mHeaderHeight : 0);
			}
			if (footerHeight() > 0) {
				if (footerHeight() > PULL_LOAD_MORE_DELTA) {
					mLoading = true;
					mFooterHint.setVisibility(View.INVISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					if (mListener != null) {
						mListener.onLoadMore();
					}
				}
				// The footer always springs back; a running load shows only through its progress
				// bar.
				setFooterHeight(0);
			}
			break;
		}
		// Events consumed by a pull never reach ListView, so the list does not scroll during one.
		return super.onTouchEvent(ev);
	}

	private int headerHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	/**
	 * Shows that much of the header; its hint and arrow tell whether a release would refresh.
	 */
	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Clamped at 0 so a push past closed leaves headerHeight() at 0, which ends header
		// handling in onTouchEvent.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
		mHeaderArrow.setVisibility(mRefreshing ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.INVISIBLE);
		mHeaderHint.setText(mRefreshing ? R.string.header_hint_loading
				: lp.height > mHeaderHeight ? R.string.header_hint_ready : R.string.header_hint_normal);
	}

	private int footerHeight() {
		// The footer's height lives in its bottom margin, so footer_content must sit in a
		// LinearLayout or this cast fails.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(height, 0);
		mFooterContent.setLayoutParams(lp);
		// While loading, the hint is hidden and keeps its text until stopLoadMore.
		if (!mLoading) {
			mFooterHint.setText(lp.bottomMargin > PULL_LOAD_MORE_DELTA ? R.string.footer_hint_ready : R.string.footer_hint_normal);
		}
	}
}
