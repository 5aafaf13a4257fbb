/*
 * Runs one app screen under Robolectric. It starts the StandIn server and builds the chosen
 * activity through create, start and resume. Then it runs the main looper for about three seconds,
 * prints the visible text as an indented tree, and draws the window to a PNG.
 */
package com.midero.emojibattle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start (see README): the stand-in server with its sample data, then the activity named by
 * -Dstart (HomeActivity unless given) through the manifest's application. Prints what the screen
 * shows and saves it as target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandIn.start();
		String name = System.getProperty("start", "com.midero.emojibattle.activity.HomeActivity");
		// asSubclass throws ClassCastException if the named class is not an Activity. setup() runs
		// through onResume, so the resume requests fire.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		long end = System.currentTimeMillis() + 3000;
		// The deadline is fixed at three seconds, under idleUntil's ten-second cap, so the loop
		// always runs its full three seconds.
		StandIn.idleUntil(() -> System.currentTimeMillis() > end);
		View root = activity.getWindow().getDecorView();
		show(root, "");
		// createBitmap throws if the window was laid out with zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String png = "target/" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}

	static void show(View view, String indent) {
		// A hidden or zero-height view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
			return;
		}
		if (view instanceof ListView) {
			// The count is the list's own adapter, so header and footer rows are included:
			// HomeActivity's list reports its grid rows plus one header.
			System.out.println(indent + "list of " + ((ListView) view).getAdapter().getCount() + " rows:");
			indent += "  ";
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		// A ListView is also a ViewGroup, so its laid-out rows print indented below its line.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
