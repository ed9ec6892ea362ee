// Stand-in for the J2ME-on-Android porting layer's CwaActivity: the launcher activity that runs the MIDlet named in its manifest meta-data "MIDlet".
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class CwaActivity extends Activity {

	private static CwaActivity instance;

	private MIDlet midlet;

	public static CwaActivity getInstance() {
		return instance;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		try {
			String name = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA).metaData.getString("MIDlet");
			midlet = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** startApp runs here, so once at start (onResume follows onCreate) and after each pause */
	protected void onResume() {
		super.onResume();
		midlet.startApp();
	}

	protected void onPause() {
		midlet.pauseApp();
		super.onPause();
	}

	protected void onDestroy() {
		midlet.destroyApp(true);
		instance = null;
		Display.display = null;
		super.onDestroy();
	}

	/** The key codes MIDP phones give; 0 for a key the game has no use for. */
	static int midpKey(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
		case KeyEvent.KEYCODE_BACK:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		}
		return 0;
	}

	/** Keys go to the shown Canvas and stop here, so Back does not close the activity. Repeats are dropped. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Canvas c = Display.getCurrentCanvas();
		int key = midpKey(keyCode);
		if (c == null || key == 0) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getRepeatCount() == 0) {
			c.keyPressed(key);
		}
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Canvas c = Display.getCurrentCanvas();
		int key = midpKey(keyCode);
		if (c == null || key == 0) {
			return super.onKeyUp(keyCode, event);
		}
		c.keyReleased(key);
		return true;
	}
}
