// Stand-in for the J2ME-on-Android porting layer's Canvas: a 320x240 offscreen bitmap shown scaled by an Android View.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public abstract class Canvas extends Displayable {

	static final int WIDTH = 320, HEIGHT = 240;

	private final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

	private final Graphics graphics = new Graphics(bitmap);

	private boolean repaintPending;

	/** the Android view Display puts on screen; it draws the bitmap scaled to its size */
	final View view;

	protected Canvas() {
		view = new View(CwaActivity.getInstance()) {
			protected void onDraw(android.graphics.Canvas c) {
				c.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}
		};
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}

	protected abstract void paint(Graphics g);

	/** Asks for a paint; serviceRepaints or the main looper does it. */
	public final void repaint() {
		if (!repaintPending) {
			repaintPending = true;
			view.post(this::serviceRepaints);
		}
	}

	/** Paints a pending repaint now, on the caller's thread. */
	public final void serviceRepaints() {
		if (repaintPending) {
			repaintPending = false;
			graphics.reset();
			paint(graphics);
			view.postInvalidate();
		}
	}

	/** the offscreen screen, e.g. for a screenshot */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The view always fills the activity, so there is nothing to change. */
	public void setFullScreenMode(boolean mode) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}
}
