package src;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import harness.GameTestRunner;
import harness.HallServer;

/** The game from its launcher activity against the hall's stand-in, with frames and keys to play. */
@RunWith(GameTestRunner.class)
public abstract class GameTest implements GameData {
	HallServer server;
	GameCanvas canvas;

	@Before
	public void boot() throws Exception {
		server = new HallServer().start();
		Robolectric.buildActivity(CwaActivity.class).setup();
		canvas = (GameCanvas) Display.getCurrentCanvas();
		canvas.hallinit.join();
	}

	@After
	public void stop() {
		server.stop();
	}

	void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameCanvas.FRAMETIME * n));
	}

	/** 开始新游戏 (0) or 继续游戏 (1) as the menu sends it */
	void start(int index) {
		canvas.index = index;
		canvas.mHandler.sendEmptyMessage(1);
		frames(1);
	}

	void press(int... keyCodes) {
		for (int k : keyCodes) {
			canvas.keyPressed(k);
			frames(1);
			canvas.keyReleased(k);
		}
	}
}
