/*
 * Checks SharedDialog, which opens when the first emoji is tapped in HomeActivity's list once the
 * StandInServer's rows have loaded. start empties the collect list, the send list and the share
 * records so every count starts from nothing. Tests cover the share and collect counts, collecting
 * only once (request, count, saved preferences), and sharing to Wechat and QQ with the send list
 * kept to one entry. The last test checks that the edit button starts ChangeEmoji. posts counts
 * the server's posted forms with a given act.
 */
package com.midero.emojibattle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.midero.emojibattle.R;
import com.midero.emojibattle.StandIn;
import com.midero.emojibattle.activity.HomeActivity;
import com.midero.emojibattle.paint.ChangeEmoji;
import com.midero.emojibattle.utils.ConstantSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SharedDialogTest {

	StandInServer server;
	HomeActivity activity;
	ListView list;

	@Before
	public void start() throws Exception {
		server = StandIn.start();
		ConstantSet.setCollectList(new ArrayList<String>());
		ConstantSet.setSendList(new ArrayList<String>());
		ShareSDK.SHARES.clear();
		activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.home_listview);
		assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() > 1));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Taps the first emoji of the grid (emoji7: 3 shares, 12 collects) and returns its dialog. */
	SharedDialog open() {
		// getView builds a fresh row for item 1, the first grid row; clicking its first gif is
		// expected to show a new dialog each time.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_gif1).performClick();
		return (SharedDialog) ShadowDialog.getLatestDialog();
	}

	int posts(String act) {
		int n = 0;
		for (Map<String, String> form : server.posts) {
			n += act.equals(form.get("act")) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void showsTheCounts() {
		SharedDialog dialog = open();
		assertEquals("转发：3", ((TextView) dialog.findViewById(R.id.send_num)).getText().toString());
		assertEquals("收藏：12", ((TextView) dialog.findViewById(R.id.collect_num)).getText().toString());
	}

	@Test
	public void collectSendsTheRequestOnceAndSavesTheList() throws Exception {
		SharedDialog dialog = open();
		dialog.findViewById(R.id.collect).performClick();
		assertTrue(StandIn.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		// A successful collect raises 12 to 13, and the last post names emoji id 7.
		assertEquals("收藏：13", ((TextView) dialog.findViewById(R.id.collect_num)).getText().toString());
		assertEquals("7", server.posts.get(server.posts.size() - 1).get("emojiid"));
		// The collected list is saved under collectKey in the collectFile preferences.
		assertTrue(activity.getSharedPreferences("collectFile", Context.MODE_PRIVATE).getString("collectKey", "").contains("emoji7.png"));

		// Already collected: a new dialog for the same emoji sends nothing.
		open().findViewById(R.id.collect).performClick();
		// The condition never holds, so the call only gives any request time to run before the
		// count, which must stay at one, is checked.
		StandIn.idleUntil(() -> false);
		assertEquals(1, posts("collectemoji"));
	}

	@Test
	public void weixinAndQqShareTheAddressAndSaveTheSendListOnce() throws Exception {
		SharedDialog dialog = open();
		dialog.findViewById(R.id.weixin).performClick();
		assertFalse(dialog.isShowing());
		open().findViewById(R.id.qq).performClick();
		String address = ConstantSet.imageAdress + "emoji7.png";
		assertEquals(2, ShareSDK.SHARES.size());
		assertEquals("Wechat", ShareSDK.SHARES.get(0)[0]);
		assertEquals(address, ShareSDK.SHARES.get(0)[1]);
		assertEquals("QQ", ShareSDK.SHARES.get(1)[0]);
		assertEquals(address, ShareSDK.SHARES.get(1)[1]);
		// Two shares of the same emoji add it to the send list once, yet each share posts its own
		// shareemoji form.
		assertEquals(1, ConstantSet.getSendList().size());
		assertTrue(StandIn.idleUntil(() -> posts("shareemoji") == 2));
	}

	@Test
	public void editClosesAndOpensTheEditor() {
		SharedDialog dialog = open();
		dialog.findViewById(R.id.edit_text).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(ChangeEmoji.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
