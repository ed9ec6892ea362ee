// Stand-in for the J2ME-on-Android porting layer's Graphics: MIDP drawing on an android.graphics.Canvas over a Bitmap.
package javax.microedition.lcdui;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class Graphics {

	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32,
			BASELINE = 64;

	/** per Sprite transform: mirrored first, then turned clockwise by this many degrees */
	private static final boolean[] MIRROR = { false, true, true, false, true, false, false, true };
	private static final int[] ROTATE = { 0, 180, 0, 180, 270, 90, 270, 90 };

	/** the strings drawn since the last paint began */
	private static List<String> drawn = new ArrayList<>();

	private final android.graphics.Canvas c;
	private final Paint paint = new Paint();
	private final Matrix matrix = new Matrix();
	private final int base;
	private int tx, ty;

	Graphics(Bitmap b) {
		c = new android.graphics.Canvas(b);
		c.setDensity(Bitmap.DENSITY_NONE);
		base = c.save();
		paint.setTextSize(16);
		reset();
	}

	/** origin at 0,0 and the whole bitmap as the clip, as every paint starts */
	void reset() {
		tx = ty = 0;
		setClip(0, 0, c.getWidth(), c.getHeight());
		drawn = new ArrayList<>();
	}

	public static List<String> drawnStrings() {
		return drawn;
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | (rgb & 0xffffff));
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void setClip(int x, int y, int w, int h) {
		c.restoreToCount(base);
		c.save();
		c.clipRect(x + tx, y + ty, x + tx + w, y + ty + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		c.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, paint);
	}

	/** the outline covers w+1 by h+1 pixels, as in MIDP */
	public void drawRect(int x, int y, int w, int h) {
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		fillRect(x, y, 1, h + 1);
		fillRect(x + w, y, 1, h + 1);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		c.drawLine(x1 + tx + .5f, y1 + ty + .5f, x2 + tx + .5f, y2 + ty + .5f, paint);
		c.drawPoint(x2 + tx + .5f, y2 + ty + .5f, paint);
	}

	/** MIDP angles run counter-clockwise from 3 o'clock, Android's clockwise */
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		c.drawArc(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), -startAngle, -arcAngle, true, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		c.drawBitmap(img.bitmap, ax(x, img.getWidth(), anchor) + tx, ay(y, img.getHeight(), anchor) + ty, null);
	}

	/** The anchor applies to the region's size after the transform. */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		boolean turned = ROTATE[transform] % 180 != 0;
		int tw = turned ? h : w, th = turned ? w : h;
		int dx = ax(x, tw, anchor) + tx, dy = ay(y, th, anchor) + ty;
		matrix.setTranslate(-sx - w / 2f, -sy - h / 2f);
		if (MIRROR[transform]) {
			matrix.postScale(-1, 1);
		}
		matrix.postRotate(ROTATE[transform]);
		matrix.postTranslate(dx + tw / 2f, dy + th / 2f);
		c.save();
		c.clipRect(dx, dy, dx + tw, dy + th);
		c.drawBitmap(img.bitmap, matrix, null);
		c.restore();
	}

	/** 16 px text; VCENTER centres the text's height on y */
	public void drawString(String str, int x, int y, int anchor) {
		drawn.add(str);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int baseline = (anchor & BASELINE) != 0 ? y : ay(y, fm.descent - fm.ascent, anchor) - fm.ascent;
		c.drawText(str, ax(x, (int) paint.measureText(str), anchor) + tx, baseline + ty, paint);
	}

	private static int ax(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int ay(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
