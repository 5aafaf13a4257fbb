/*
 * Drives RLListViewActivity's pull-to-refresh list with synthetic touches. drag sends a down and
 * two moves, and an up when asked; release sends the up on its own, and wait advances the main
 * looper's clock. rows reads the labels between headers and footers and drops a three-character
 * prefix, so checks compare just the numbers. Tests cover a full pull down that refreshes after
 * four seconds, a short pull that springs back, and a pull up at the end that loads ten more rows
 * after two seconds.
 */
package com.zt.refreshlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RLListViewActivityTest {

	RLListViewActivity activity;
	RLListView list;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(RLListViewActivity.class).setup().get();
		list = (RLListView) activity.findViewById(R.id.listView);
	}

	/** Drags the list from y = from to y = to; leaves the finger down unless release. */
	void drag(float from, float to, boolean release) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
		if (release) {
			release(to);
		}
	}

	void release(float y) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The numbers of the rows, without their label. */
	String rows() {
		StringBuilder rows = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			// substring(3) drops the first three characters of each label, leaving its number.
			rows.append(((String) list.getItemAtPosition(i)).substring(3)).append(' ');
		}
		return rows.toString().trim();
	}

	void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void pullingDownRefreshesAfterFourSeconds() {
		assertEquals("1 2 3 4 5 6 7 8 9 10", rows());
		// During a 300 px pull, with the finger still down, the header shows the release hint;
		// after release it shows the loading hint.
		drag(50, 350, false);
		assertEquals("松开刷新数据", text(R.id.header_hint_textview));
		release(350);
		assertEquals("正在加载…", text(R.id.header_hint_textview));
		wait(4);
		// Each refresh drops the first row and adds the next number at the end.
		assertEquals("2 3 4 5 6 7 8 9 10 11", rows());
		assertEquals("\u9352\u6c2c\u57b0", text(R.id.header_time));
		drag(50, 350, true);
		wait(4);
		assertEquals("3 4 5 6 7 8 9 10 11 12", rows());
	}

	@Test
	public void aShortPullSpringsBackWithoutARefresh() {
		drag(50, 100, false);
		assertEquals("下拉刷新", text(R.id.header_hint_textview));
		release(100);
		// A 50 px pull collapses the header to height 0, and no refresh follows even after five
		// seconds.
		assertEquals(0, activity.findViewById(R.id.head_container).getLayoutParams().height);
		wait(5);
		assertEquals("1 2 3 4 5 6 7 8 9 10", rows());
	}

	@Test
	public void pullingUpAtTheEndLoadsTenMoreAfterTwoSeconds() {
		drag(350, 50, false);
		assertEquals("松开载入更多", text(R.id.footer_hint_textview));
		release(50);
		wait(2);
		assertEquals(20, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("查看更多", text(R.id.footer_hint_textview));
	}
}
