/*
 * Stand-in for android-gif-drawable's GifDrawable: the served AAR decodes in native code that
 * can't load on the JVM. It takes only GIF bytes (anything else throws IOException, as the
 * callers expect) and shows the first frame; start has no further frames to run.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(byte[] bytes) throws IOException {
		super(firstFrame(bytes));
	}

	static Bitmap firstFrame(byte[] bytes) throws IOException {
		if (bytes == null || bytes.length < 6 || !new String(bytes, 0, 6, "US-ASCII").matches("GIF8[79]a")) {
			throw new IOException("not a GIF");
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			throw new IOException("GIF does not decode");
		}
		return bitmap;
	}

	public void start() {
	}
}
