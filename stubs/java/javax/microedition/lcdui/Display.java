// Stand-in for the J2ME-on-Android porting layer's Display: shows a Canvas as CwaActivity's content.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {

	/** the one Display; CwaActivity.onDestroy clears it */
	static Display display;

	Canvas current;

	public static Display getDisplay(MIDlet midlet) {
		if (display == null) {
			display = new Display();
		}
		return display;
	}

	/** the Canvas shown now, or null */
	public static Canvas getCurrentCanvas() {
		return display == null ? null : display.current;
	}

	public void setCurrent(Displayable d) {
		Canvas c = (Canvas) d;
		current = c;
		CwaActivity.getInstance().setContentView(c.view);
		c.view.requestFocus();
		c.repaint();
		c.serviceRepaints();
	}
}
