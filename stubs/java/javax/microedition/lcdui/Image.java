// Stand-in for the J2ME-on-Android porting layer's Image: an immutable android.graphics.Bitmap.
package javax.microedition.lcdui;

import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.Util.AndroidUtil;

public class Image {

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** a PNG on the class path; IOException when it is missing or not an image */
	public static Image createImage(String name) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(AndroidUtil.getResourceAsStream(name));
		if (b == null) {
			throw new IOException("not an image: " + name);
		}
		return new Image(b);
	}

	/** IllegalArgumentException when the bytes are not an image */
	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null) {
			throw new IllegalArgumentException("not an image");
		}
		return new Image(b);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
