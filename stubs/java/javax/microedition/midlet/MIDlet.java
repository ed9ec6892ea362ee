// Stand-in for the J2ME-on-Android porting layer's MIDlet: the game's entry point, run by CwaActivity.
package javax.microedition.midlet;

import javax.microedition.lcdui.CwaActivity;

public abstract class MIDlet {

	private boolean destroyed;

	protected MIDlet() {
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Finishes the activity once; later calls do nothing. */
	public final void notifyDestroyed() {
		if (!destroyed) {
			destroyed = true;
			CwaActivity.getInstance().finish();
		}
	}
}
