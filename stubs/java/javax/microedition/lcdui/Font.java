// Stand-in for the J2ME-on-Android porting layer's Font: the 16 px text Graphics draws, measured with android.graphics.Paint.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {

	private static final Font DEFAULT = new Font();

	private final Paint paint = new Paint();

	private Font() {
		paint.setTextSize(16);
	}

	public static Font getDefaultFont() {
		return DEFAULT;
	}

	public int charWidth(char ch) {
		return (int) Math.ceil(paint.measureText(String.valueOf(ch)));
	}
}
