/*
 * Exercises the ChangeEmoji editor on model 2 under Robolectric. start sets the model id, builds
 * the activity and waits until its adapter, its 240 width and the GIF background have come from
 * the StandInServer. Tests then reach into the editor's fields to drive each part: the text list,
 * colour swatches, fonts and sizes, the link between tabs and pager, text input, dragging,
 * keyboard hiding and the square switch. tap idles the main looper after each click because page
 * clicks act through a message to the editor's handler.
 */
package com.midero.emojibattle.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.midero.emojibattle.R;
import com.midero.emojibattle.StandIn;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.utils.ConstantSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeEmojiTest {

	StandInServer server;
	ChangeEmoji activity;

	@Before
	public void start() throws Exception {
		server = StandIn.start();
		ConstantSet.setModelId("2");
		activity = Robolectric.buildActivity(ChangeEmoji.class).setup().get();
		// 240 is model 2's width, so waiting for it ensures the size request has finished before
		// any test reads the height or the text sizes.
		assertTrue(StandIn.idleUntil(() -> activity.adapter != null && activity.width == 240 && activity.gif.getBackground() != null));
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Pages sit in activity.lists in order: 0 is the text list, 1 the colour swatches, 2 the fonts
	 * and sizes.
	 */
	View page(int n) {
		return activity.lists.get(n);
	}

	/** Taps the view, then lets the editor's handler take the page's message. */
	void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadsTheModelItsSizeAndItsFirstText() {
		assertEquals(160, activity.height);
		assertEquals(3, activity.adapter.getCount());
		assertEquals("你过来", activity.text.getText().toString());
		assertEquals("你过来", activity.editText.getText().toString());
	}

	@Test
	public void page1TapPutsTheTextInThePreview() {
		ListView texts = (ListView) page(0).findViewById(R.id.pager_listview);
		// Page 0 lists model 2's two texts; after the row click the looper is idled because the
		// change reaches the preview through a message.
		assertEquals(2, texts.getAdapter().getCount());
		texts.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我保证不打你", activity.text.getText().toString());
	}

	@Test
	public void page2SwatchSetsTheColourAndLeavesOneCheckMark() {
		tap(page(1).findViewById(R.id.color3));
		tap(page(1).findViewById(R.id.color10));
		// The later tap wins: the colour of color10 is applied and stored as the hex string, and
		// color3's check mark is cleared.
		assertEquals(Color.parseColor("#A93D96"), activity.text.getCurrentTextColor());
		assertEquals("#A93D96", activity.currentColor);
		int[] swatches = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6, R.id.color7, R.id.color8, R.id.color9};
		for (int id : swatches) {
			assertNull(((ImageView) page(1).findViewById(id)).getDrawable());
		}
		assertTrue(((ImageView) page(1).findViewById(R.id.color10)).getDrawable() != null);
	}

	@Test
	public void page3SetsFontsAndSizes() {
		tap(page(2).findViewById(R.id.text4));
		assertSame(activity.type4, activity.currentType);
		assertSame(activity.type4, activity.text.getTypeface());
		int width = MyApplication.getScreenWidth();
		tap(page(2).findViewById(R.id.size1));
		// For a screen width of 320, size1 gives 220 / 10 = 22 with width 176, size3 gives 210 / 8
		// = 26 with width 26 * 8 + 60 = 268, and size2 gives 220 / 9 = 24.
		assertEquals((width - 100) / 10, activity.textSize);
		assertEquals(activity.textSize * 8, activity.params.width);
		tap(page(2).findViewById(R.id.size3));
		assertEquals((width - 110) / 8, activity.textSize);
		assertEquals(activity.textSize * 8 + 60, activity.params.width);
		tap(page(2).findViewById(R.id.size2));
		assertEquals((width - 100) / 9, activity.textSize);
	}

	@Test
	public void tabsFollowThePagerAndMoveIt() {
		// The link works both ways: moving the pager checks the tab for page 2 only, and clicking
		// a tab moves the pager without any idle.
		activity.mViewpager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.typeText.isChecked());
		assertTrue(!activity.withText.isChecked() && !activity.colorText.isChecked());
		activity.colorText.performClick();
		assertEquals(1, activity.mViewpager.getCurrentItem());
		assertTrue(activity.colorText.isChecked() && !activity.typeText.isChecked());
	}

	@Test
	public void tabRowFitsTheDefaultScreen() {
		ViewGroup row = (ViewGroup) activity.mShow.getParent();
		// 320 is the tab row's width on Robolectric's default screen. Each tab must fit on one
		// line inside its parent, and the row's children must not overlap from left to right.
		assertEquals(320, row.getWidth());
		for (RadioButton tab : new RadioButton[] {activity.withText, activity.colorText, activity.typeText}) {
			assertEquals(1, tab.getLineCount());
			assertTrue(tab.getRight() <= ((View) tab.getParent()).getWidth());
		}
		for (int i = 1; i < row.getChildCount(); i++) {
			assertTrue(row.getChildAt(i - 1).getRight() <= row.getChildAt(i).getLeft());
		}
	}

	@Test
	public void inputBarTakesTextAndConfirmDropsNewlinesAndTabs() {
		activity.mShow.performClick();
		assertEquals(View.VISIBLE, activity.showBar.getVisibility());
		assertEquals(View.INVISIBLE, activity.layout.getVisibility());
		// Confirm strips the tab and the newline. StringFilter on its own also drops the padding
		// at the ends while keeping an inner space.
		activity.editText.setText("来\t啊\n");
		activity.bt.performClick();
		assertEquals("来啊", activity.text.getText().toString());
		assertEquals(View.INVISIBLE, activity.showBar.getVisibility());
		assertEquals(View.VISIBLE, activity.layout.getVisibility());
		assertEquals("a b", ChangeEmoji.StringFilter("\ta\n b "));
	}

	@Test
	public void theTextCanBeDragged() {
		long t = SystemClock.uptimeMillis();
		// The layout follows the finger's delta: from (10, 10) to (60, 110), x becomes 60 - 10 =
		// 50 and y becomes 110 - 10 - 68 = 32.
		activity.layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		activity.layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 110, 0));
		assertEquals(50f, activity.layout.getX(), 0.01);
		assertEquals(110 - 10 - 68, activity.layout.getY(), 0.01);
	}

	@Test
	public void aTouchWithNoFocusedViewHidesTheKeyboard() {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(activity.editText, 0);
		assertTrue(shadowOf(im).isSoftInputVisible());
		// Nothing holds focus, which is the case in which onTouchEvent hides the keyboard.
		assertNull(activity.getCurrentFocus());
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(shadowOf(im).isSoftInputVisible());
	}

	@Test
	public void squareSwitchTogglesWithItsToastsAndBackCloses() {
		// Each click flips showInSquare, which starts on, and shows the matching toast; back then
		// finishes the editor.
		activity.mSwitch.performClick();
		assertEquals("关闭，图片不会在广场展示", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.showInSquare);
		activity.mSwitch.performClick();
		assertEquals("打开，图片将会在广场展示", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.showInSquare);
		activity.mBack.performClick();
		assertTrue(activity.isFinishing());
	}
}
