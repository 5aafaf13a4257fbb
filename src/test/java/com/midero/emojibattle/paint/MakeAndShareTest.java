/*
 * Runs the emoji making flow end to end against the StandInServer. send opens ChangeEmoji on a
 * model, types text, can turn the square switch off, presses send and waits for the
 * SharedEndDialog. Tests then inspect the results: files under external storage (saved), the
 * makePicture form among the server's posts (record), ConstantSet's make list, ShareSDK.SHARES,
 * and the made emoji in HomeActivity's list and search. Other tests call QianNiuUpdown and
 * QianNiuBigUpdown directly to cover failure, long names and repeated keys. start clears the make
 * list and the share records so each test sees only its own.
 */
package com.midero.emojibattle.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midero.emojibattle.R;
import com.midero.emojibattle.StandIn;
import com.midero.emojibattle.activity.HomeActivity;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.QianNiuBigUpdown;
import com.midero.emojibattle.utils.QianNiuUpdown;
import com.midero.emojibattle.widget.SharedEndDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MakeAndShareTest {

	StandInServer server;

	@Before
	public void start() throws Exception {
		server = StandIn.start();
		ConstantSet.setMakeList(new ArrayList<String>());
		ShareSDK.SHARES.clear();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Opens the editor on the model, types the text and sends; returns the end dialog. */
	SharedEndDialog send(String modelId, String text, boolean square) throws Exception {
		ConstantSet.setModelId(modelId);
		ChangeEmoji editor = Robolectric.buildActivity(ChangeEmoji.class).setup().get();
		// width != 300 waits until the model's size has replaced the editor's 300 default.
		assertTrue(StandIn.idleUntil(() -> editor.adapter != null && editor.width != 300));
		((EditText) editor.findViewById(R.id.edit_text)).setText(text);
		// The switch starts on, so one click turns off showing in the square.
		if (!square) {
			editor.findViewById(R.id.kai_guan).performClick();
		}
		editor.findViewById(R.id.send).performClick();
		assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SharedEndDialog));
		return (SharedEndDialog) ShadowDialog.getLatestDialog();
	}

	Map<String, String> record() {
		// Returns the first posted form whose act is makePicture, or null if none was posted; the
		// square-off test relies on that null.
		for (Map<String, String> form : server.posts) {
			if ("makePicture".equals(form.get("act"))) {
				return form;
			}
		}
		return null;
	}

	/** The only file of a folder on external storage, as a bitmap. */
	Bitmap saved(String folder) throws Exception {
		File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
		// Exactly one file is expected, so a second made image in the folder fails here.
		assertEquals(1, files.length);
		byte[] bytes = Files.readAllBytes(files[0].toPath());
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** Whether any pixel of the bitmap is not fully transparent. */
	boolean drawn(Bitmap bitmap) {
		// Scans column by column and returns at the first pixel with any alpha.
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void sendMakesTheEmojiRecordsItAndOpensTheEndDialog() throws Exception {
		SharedEndDialog dialog = send("2", "OK go", true);
		// The text PNG has the model's size, 240 x 160, and is transparent but for the text.
		Bitmap text = saved("doutu");
		assertEquals(240, text.getWidth());
		assertEquals(160, text.getHeight());
		// The bottom-right corner stays clear, while drawn still finds the text's pixels
		// elsewhere.
		assertEquals(Color.TRANSPARENT, text.getPixel(239, 159));
		assertTrue(drawn(text));
		// The model with the text laid on it comes back from the image host.
		Bitmap made = saved("TTdoutu");
		assertEquals(240, made.getWidth());
		assertEquals(160, made.getHeight());

		Map<String, String> record = record();
		assertEquals("OK go", record.get("emoji_content"));
		assertEquals("2", record.get("t_model_id"));
		String key = record.get("emoji_url");
		// The upload key is "image" followed by the local path of the made file in TTdoutu, and
		// the make list holds just that key.
		assertTrue(key.startsWith("image" + Environment.getExternalStorageDirectory().getPath() + "/TTdoutu/"));
		assertEquals(Collections.singletonList(key), ConstantSet.getMakeList());

		dialog.findViewById(R.id.weixin).performClick();
		// Weixin shares the image host address followed by the key, then closes the dialog.
		assertEquals(ConstantSet.imageAdress + key, ShareSDK.SHARES.get(0)[1]);
		assertFalse(dialog.isShowing());

		// The made emoji shows first in the home list and in search.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.home_listview);
		assertTrue(StandIn.idleUntil(() -> list.getAdapter().getCount() > 1));
		// getItem(1) is read because the list's adapter carries a header ahead of the emojis, so
		// the newly made one is expected first after it.
		assertEquals(key, ((HomeEmoji) list.getAdapter().getItem(1)).getEmoji_url());
		((EditText) home.findViewById(R.id.search_edit)).setText("OK go");
		home.findViewById(R.id.search_bt).performClick();
		// The wrapped adapter's count leaves out header and footer views, so exactly one search
		// result must match "OK go".
		assertTrue(StandIn.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1));
		assertEquals(key, ((HomeEmoji) list.getAdapter().getItem(1)).getEmoji_url());
	}

	@Test
	public void withTheSquareSwitchOffNothingIsRecorded() throws Exception {
		send("3", "GIF", false);
		assertEquals(null, record());
		Bitmap made = saved("TTdoutu");
		// The image is still made at model 3's width of 120; only the record is skipped.
		assertEquals(120, made.getWidth());
	}

	@Test
	public void withoutTheModelSizeTheTextIsDrawnAtTheDefaultSize() throws Exception {
		// The image host is away, so the size request fails and the editor keeps 300 x 300.
		ConstantSet.imageAdress = ConstantSet.imageAdress + "away/";
		ConstantSet.setModelId("2");
		ChangeEmoji editor = Robolectric.buildActivity(ChangeEmoji.class).setup().get();
		assertTrue(StandIn.idleUntil(() -> editor.adapter != null));
		((EditText) editor.findViewById(R.id.edit_text)).setText("OK go");
		editor.findViewById(R.id.send).performClick();
		Bitmap text = saved("doutu");
		assertEquals(300, text.getWidth());
		assertTrue(drawn(text));
	}

	@Test
	public void aFailedUploadShowsItsToastAndGoesNoFurther() throws Exception {
		ConstantSet.setModelId("2");
		ChangeEmoji editor = Robolectric.buildActivity(ChangeEmoji.class).setup().get();
		assertTrue(StandIn.idleUntil(() -> editor.adapter != null && editor.width != 300));
		// Stopping the server after the editor has loaded makes only the upload fail.
		server.stop();
		editor.findViewById(R.id.send).performClick();
		assertTrue(StandIn.idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
		// No TTdoutu folder means the flow stopped before any made image came back.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "TTdoutu").exists());

		ShadowToast.reset();
		File file = File.createTempFile("made", ".png");
		// A direct big upload of an empty temp file fails the same way while the server is down:
		// same toast, no end dialog, nothing added to the make list.
		QianNiuBigUpdown.updown(file.getPath(), editor, true);
		assertTrue(StandIn.idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertTrue(ConstantSet.getMakeList().isEmpty());
	}

	@Test
	public void aLongUploadAddressStillMakesTheWatermark() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		new QianNiuUpdown(false);
		String name = "an-emoji-name-long-enough-for-two-base64-lines.png";
		// The long name serves as both key and text; the watermark is still made, so the saved
		// image keeps model 2's width of 240.
		QianNiuUpdown.updown("stubs/data/emoji1.png", home, null, name, name, "model2.png");
		assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SharedEndDialog));
		assertEquals(240, saved("TTdoutu").getWidth());
	}

	@Test
	public void theMakeListHoldsAKeyOnce() throws Exception {
		File file = File.createTempFile("made", ".png");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The same file is uploaded twice: both uploads open a dialog, but the key, "image" plus
		// the path, is stored once.
		QianNiuBigUpdown.updown(file.getPath(), home, false);
		QianNiuBigUpdown.updown(file.getPath(), home, false);
		assertTrue(StandIn.idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2));
		assertEquals(Collections.singletonList("image" + file.getPath()), ConstantSet.getMakeList());
	}

	@Test
	public void endDialogSharesToQqSavesLocallyAndCloses() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		SharedEndDialog dialog = new SharedEndDialog(home, "made.png");
		dialog.show();
		// The close text's colour is the reference that the three share options must match.
		int readable = ((TextView) dialog.findViewById(R.id.close)).getCurrentTextColor();
		for (int id : new int[] {R.id.weixin, R.id.qq, R.id.local}) {
			assertEquals(readable, ((TextView) dialog.findViewById(id)).getCurrentTextColor());
		}
		dialog.findViewById(R.id.qq).performClick();
		assertEquals("QQ", ShareSDK.SHARES.get(0)[0]);
		assertEquals("made.png", ShareSDK.SHARES.get(0)[1]);
		// Each action closes the dialog, so it is shown again before the next one.
		dialog.show();
		dialog.findViewById(R.id.local).performClick();
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		dialog.show();
		dialog.findViewById(R.id.close).performClick();
		assertFalse(dialog.isShowing());
	}
}
