/*
 * Tests HomeActivity under Robolectric against the StandIn server's sample data. Before each test
 * it starts the server, builds the screen and waits until both the banner pager and the grid have
 * loaded; after each test it stops the server. The tests cover banner pages and dots, banner and
 * header-button taps, the three-wide grid and its taps, search and its reset, the banner timer
 * thread ending, and how SetGifImage loads GIF and non-GIF bytes. Expected counts and ids, such as
 * three banners and seven emojis, come from that sample data.
 */
package com.midero.emojibattle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.midero.emojibattle.R;
import com.midero.emojibattle.StandIn;
import com.midero.emojibattle.adapter.HomeGrilAdapter;
import com.midero.emojibattle.adapter.SearchAdapter;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetGifImage;
import com.midero.emojibattle.view.HomeHeadView;
import com.midero.emojibattle.widget.SharedDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	StandInServer server;
	HomeActivity activity;
	ViewPager pager;

	@Before
	public void start() throws Exception {
		server = StandIn.start();
		activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// Both requests must come back: the pager's adapter comes from HomeHeadView, and a count
		// above 1 means at least one grid row beside the header.
		assertTrue(StandIn.idleUntil(() -> pager.getAdapter() != null && wrapped() instanceof HomeGrilAdapter
				&& activity.mListView.getAdapter().getCount() > 1));
	}

	@After
	public void stop() {
		server.stop();
	}

	ListAdapter wrapped() {
		// The cast holds because the list has a header, so ListView wraps whichever adapter is
		// set.
		return ((HeaderViewListAdapter) activity.mListView.getAdapter()).getWrappedAdapter();
	}

	/** The image views of list row n (0 is the header), laid out as the list lays them out. */
	View row(int n) {
		// Passes no convertView, so each call builds a fresh row that doesn't share views with the
		// screen.
		return activity.mListView.getAdapter().getView(n, null, activity.mListView);
	}

	@Test
	public void bannersHaveAPageAndADotEachAndTheDotFollowsThePage() throws Exception {
		LinearLayout bar = (LinearLayout) activity.findViewById(R.id.bar);
		// Three banners give three pages and three dots.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, bar.getChildCount());
		// Waits until the first banner's image has loaded as a bitmap background.
		assertTrue(StandIn.idleUntil(() -> pager.getChildAt(0).getBackground() instanceof BitmapDrawable));
		pager.setCurrentItem(1);
		// Robolectric records which resource a drawable came from, so the dot's checked state is
		// read from that.
		assertEquals(R.drawable.dian_checked, shadowOf(bar.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dian, shadowOf(bar.getChildAt(0).getBackground()).getCreatedFromResId());
		// The pager advances by itself every 5 s, from the last page back to the first.
		pager.setCurrentItem(2);
		assertTrue(StandIn.idleUntil(() -> pager.getCurrentItem() == 0));
	}

	@Test
	public void aBannerWithAction0OpensItsGroupAndAnotherDoesNothing() {
		pager.setCurrentItem(1);
		// Banner 1 does nothing when tapped, so no activity is started.
		pager.getChildAt(1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		pager.setCurrentItem(0);
		pager.getChildAt(0).performClick();
		assertEquals(ModelSecondActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Banner 0 stores its group name as the title before opening the group's models.
		assertEquals("熊猫头", ConstantSet.getTitle());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		// Button 0 opens HotModelActivity; buttons 1 to 3 open MoreActivity with flags "1" to "3".
		// Each sets its title.
		String[] titles = {"斗图榜单", "经典形象", "常用场景", "明星网红"};
		int[] buttons = {R.id.home_bt1, R.id.home_bt2, R.id.home_bt3, R.id.home_bt4};
		for (int i = 0; i < 4; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only its own
			// button's start.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals((i == 0 ? HotModelActivity.class : MoreActivity.class).getName(), intent.getComponent().getClassName());
			assertEquals(titles[i], ConstantSet.getTitle());
			if (i > 0) {
				assertEquals(String.valueOf(i), ConstantSet.getFlag());
			}
		}
	}

	@Test
	public void gridShowsThreeARowThePartialRowLastAndATapOpensTheDialog() {
		// Seven emojis: two full rows and one of one; the header is row 0.
		assertEquals(3, wrapped().getCount());
		View row = row(1);
		row.findViewById(R.id.item_gif1).performClick();
		// Cells carry their emoji's id from the data, which does not follow the cell's place: the
		// last row's only cell is id "2".
		assertEquals("1", ConstantSet.getModelId());
		SharedDialog dialog = (SharedDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		row.findViewById(R.id.item_gif3).performClick();
		assertEquals("3", ConstantSet.getModelId());
		View last = row(3);
		// The empty cells are INVISIBLE rather than GONE, so they keep their space and the lone
		// cell keeps its width.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.item_gif2).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.item_gif3).getVisibility());
		last.findViewById(R.id.item_gif1).performClick();
		assertEquals("2", ConstantSet.getModelId());
		// The cell's tag is its image name, the same key SetGifImage checks.
		assertEquals("emoji1.png", last.findViewById(R.id.item_gif1).getTag());
	}

	@Test
	public void theBannerTimerEndsWithItsScreen() throws Exception {
		// Timer threads that exist before this screen, including the one from the screen built in
		// start(), are left out of the check.
		Set<Thread> before = timers();
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(StandIn.idleUntil(() -> timers().size() > before.size()));
		Set<Thread> started = timers();
		started.removeAll(before);
		// Runs the full lifecycle to destroy; the test passes only if every new timer thread ends
		// within idleUntil's ten seconds.
		controller.pause().stop().destroy();
		assertTrue(StandIn.idleUntil(() -> started.stream().noneMatch(Thread::isAlive)));
	}

	/** The live banner timers, threads of HomeHeadView's own classes. */
	Set<Thread> timers() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// The prefix also matches HomeHeadView's nested and anonymous classes, whose names
			// begin with its own.
			if (thread.getClass().getName().startsWith(HomeHeadView.class.getName())) {
				timers.add(thread);
			}
		}
		return timers;
	}

	@Test
	public void searchShowsOneResultARowAndAnEmptyKeywordTheGridAgain() throws Exception {
		activity.mSearchEdit.setText("不服");
		activity.mSearchBt.performClick();
		assertTrue(StandIn.idleUntil(() -> wrapped() instanceof SearchAdapter));
		// The keyword has two results, one a row, so row(2) is the second result.
		assertEquals(2, wrapped().getCount());
		row(2).findViewById(R.id.item_gif1).performClick();
		// The second result's id is "1", and tapping it opens the share dialog as a grid tap does.
		assertEquals("1", ConstantSet.getModelId());
		assertTrue(ShadowDialog.getLatestDialog() instanceof SharedDialog);

		// A single space trims to blank and restores the grid.
		activity.mSearchEdit.setText(" ");
		activity.mSearchBt.performClick();
		// The same adapter instance comes back; it is not rebuilt.
		assertSame(activity.homeAdapter, wrapped());
	}

	@Test
	public void gifBytesBecomeAGifDrawableAndOtherImagesABitmap() throws Exception {
		// In the second grid row, the sample data puts a GIF in the third cell and a PNG in the
		// first.
		View row = row(2);
		GifImageView gif = (GifImageView) row.findViewById(R.id.item_gif3);
		GifImageView png = (GifImageView) row.findViewById(R.id.item_gif1);
		assertTrue(StandIn.idleUntil(() -> gif.getBackground() instanceof GifDrawable && png.getBackground() instanceof BitmapDrawable));
		assertFalse(png.getBackground() instanceof GifDrawable);
	}

	@Test
	public void bytesThatAreNotAGifLoadAsABitmap() throws Exception {
		// Stores PNG bytes under a .gif name, so a bitmap result shows the loader judges by
		// content, not by the file extension.
		HttpURLConnection conn = (HttpURLConnection) new URL(ConstantSet.imageThumbAdress + "fake.gif").openConnection();
		conn.setRequestMethod("PUT");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(Files.readAllBytes(Paths.get("stubs/data/emoji1.png")));
		}
		assertEquals(200, conn.getResponseCode());
		GifImageView view = new GifImageView(activity, null);
		SetGifImage.setGifImage(view, "fake.gif");
		assertTrue(StandIn.idleUntil(() -> view.getBackground() instanceof BitmapDrawable));
		assertFalse(view.getBackground() instanceof GifDrawable);
	}

	@Test
	public void aViewTaggedWithAnotherUrlKeepsItsBackground() throws Exception {
		GifImageView tagged = new GifImageView(activity, null);
		GifImageView free = new GifImageView(activity, null);
		// The tag names another URL, so the load of emoji1.png must leave the white background in
		// place.
		tagged.setTag("emoji3.png");
		tagged.setBackgroundColor(0xFFFFFFFF);
		SetGifImage.setGifImage(tagged, "emoji1.png");
		SetGifImage.setGifImage(free, "emoji1.png");
		// The free view gets the same URL, so its image arriving shows the download came back
		// before the tagged view is checked.
		assertTrue(StandIn.idleUntil(() -> free.getBackground() instanceof BitmapDrawable));
		assertTrue(tagged.getBackground() instanceof ColorDrawable);
	}
}
