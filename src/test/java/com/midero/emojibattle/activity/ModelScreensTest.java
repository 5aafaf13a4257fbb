/*
 * Drives three list screens (MoreActivity, ModelSecondActivity and HotModelActivity) under
 * Robolectric, with a StandInServer started before and stopped after each test. Each test puts a
 * title, and for MoreActivity a flag, into ConstantSet. open then builds the screen, waits for its
 * adapter and checks the title, the row count and the leading row texts. tap clicks a row and
 * checks which activity that click started, and each test then reads the value the click stored
 * back into ConstantSet.
 */
package com.midero.emojibattle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.midero.emojibattle.R;
import com.midero.emojibattle.StandIn;
import com.midero.emojibattle.paint.ChangeEmoji;
import com.midero.emojibattle.utils.ConstantSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModelScreensTest {

	StandInServer server;

	@Before
	public void start() throws Exception {
		server = StandIn.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the screen, waits for its rows and returns the texts of the rows. */
	ModelSecondActivity open(Class<? extends ModelSecondActivity> screen, int rows, String... texts) throws Exception {
		ModelSecondActivity activity = Robolectric.buildActivity(screen).setup().get();
		// The rows arrive asynchronously, so the adapter is awaited before any count or view is
		// read from the list.
		assertTrue(StandIn.idleUntil(() -> activity.mListView.getAdapter() != null));
		assertEquals(ConstantSet.getTitle(), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		ListView list = activity.mListView;
		assertEquals(rows, list.getAdapter().getCount());
		// Only the first texts.length rows have their text checked; the rest count toward rows but
		// are not read.
		for (int i = 0; i < texts.length; i++) {
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.model_text);
			assertEquals(texts[i], text.getText().toString());
		}
		return activity;
	}

	void tap(Activity activity, int row, Class<?> opened) {
		ListView list = (ListView) activity.findViewById(R.id.model_listview);
		// With a null view, performItemClick still calls the list's item click listener; the row
		// index serves as both position and id.
		list.performItemClick(null, row, row);
		// getNextStartedActivity takes the latest started intent off the shadow's queue, so each
		// tap checks only the start it caused.
		assertEquals(opened.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreListsTheGroupsOfItsFlagAndATapOpensTheGroup() throws Exception {
		ConstantSet.setTitle("经典形象");
		ConstantSet.setFlag("1");
		ModelSecondActivity activity = open(MoreActivity.class, 2, "熊猫头", "蘑菇头");
		tap(activity, 1, ModelSecondActivity.class);
		assertEquals("蘑菇头", ConstantSet.getTitle());
	}

	@Test
	public void modelSecondListsTheModelsOfTheGroupAndATapOpensTheEditor() throws Exception {
		ConstantSet.setTitle("熊猫头");
		ModelSecondActivity activity = open(ModelSecondActivity.class, 2, "我不服", "你过来");
		tap(activity, 1, ChangeEmoji.class);
		assertEquals("2", ConstantSet.getModelId());
	}

	@Test
	public void hotModelListsTheMostUsedModelsFirst() throws Exception {
		ConstantSet.setTitle("斗图榜单");
		// Model 1 is used by three sample emojis, model 3 by two.
		ModelSecondActivity activity = open(HotModelActivity.class, 5, "我不服", "好气哦");
		// Row 0 holds the most used model, so tapping it stores model id 1.
		tap(activity, 0, ChangeEmoji.class);
		assertEquals("1", ConstantSet.getModelId());
	}
}
