/*
 * Checks two helpers: TimeUtils.isFastClick's 500 ms window, and KeyBoardHelper's show and hide
 * against the shadowed input method manager.
 */
package com.midero.emojibattle.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void aClickWithin500MsOfTheLastAcceptedOneIsFast() throws Exception {
		// Sleeping first moves the clock past any earlier accepted click, so the next call is
		// accepted. A call straight after is fast, and after another 500 ms a call is accepted
		// again.
		Thread.sleep(500);
		assertFalse(TimeUtils.isFastClick());
		assertTrue(TimeUtils.isFastClick());
		Thread.sleep(500);
		assertFalse(TimeUtils.isFastClick());
	}

	@Test
	public void keyboardShowAndHideEachToggleIt() {
		Context context = RuntimeEnvironment.getApplication();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		KeyBoardHelper helper = new KeyBoardHelper(context);
		helper.show();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		helper.hide();
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// A second hide makes the keyboard visible again, so hide toggles rather than always
		// hiding.
		helper.hide();
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}
}
