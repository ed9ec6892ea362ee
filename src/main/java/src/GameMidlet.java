/*
 * MIDlet entry point: its constructor creates the GameCanvas and makes it the current display, and
 * destroyApp reports destruction to the platform.
 */
package src;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {


	GameCanvas canvas;

	public GameMidlet() {
		canvas = new GameCanvas(this);
		Display.getDisplay(this).setCurrent(canvas);
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void pauseApp() {
	}

	public void startApp() {
	}
}
