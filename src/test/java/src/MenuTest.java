/*
 * Boots the game from CwaActivity and walks through the logo, the music prompt and the main menu
 * with MIDP key codes. start waits for the hall's init thread and then 50 frames, which ends at
 * the music prompt. press holds a key for one frame and lets one more frame pass. The tests check
 * what the menu draws, the music setting, which entries show with and without saves, that the list
 * wraps, and that exit asks first.
 */
package src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import harness.GameTestRunner;
import harness.HallServer;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest implements GameData {

	/**
	 * Read from Display after the activity is built.
	 */
	GameCanvas canvas;

	static void idle(int frames) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameCanvas.FRAMETIME * frames));
	}

	/** a MIDP key code down for one frame */
	void press(int key) {
		canvas.keyPressed(key);
		idle(1);
		canvas.keyReleased(key);
		idle(1);
	}

	Activity start() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(CwaActivity.class).setup().get();
		canvas = (GameCanvas) Display.getCurrentCanvas();
		// Joining hallinit keeps the hall's startup out of the frames that the test counts.
		canvas.hallinit.join();
		idle(50);
		return activity;
	}

	@Test
	public void logoThenMusicPromptThenMenuWithTheHallsGreeting() throws Exception {
		HallServer server = new HallServer();
		// Set before start, so the menu draws this greeting from the server.
		server.greeting = "菜单上的问候";
		server.start();
		try {
			start();
			assertEquals(GAMESTATE_MUSIC, canvas.gamestate);
			assertTrue(Graphics.drawnStrings().contains("是否开启音乐？"));
			press(-7); // 否
			assertEquals(GAMESTATE_MENU, canvas.gamestate);
			assertEquals(0, canvas.sound.volume);
			// 35 frames let the menu's entry finish, so menustate is 0 and only the greeting is
			// drawn.
			idle(35);
			assertEquals(0, canvas.menu.menustate);
			assertEquals(server.greeting, String.join("", Graphics.drawnStrings()));
			// music turned off at the prompt starts again in 设置
			press(-2);
			press(-2);
			press(-5);
			press(-4);
			// Down, down and fire open 设置, and right turns the music on, so the player is in the
			// started state.
			assertEquals(Player.STARTED, canvas.sound.music.getState());
		} finally {
			server.stop();
		}
	}

	@Test
	public void continueOnlyWithASaveTheListWrapsAndExitAsksFirst() throws Exception {
		Activity activity = start();
		press(-6); // 是
		Menu menu = canvas.menu;
		idle(35);
		// With no save the list has entries 1 to 6. Up from index 0 wraps to 5, and down wraps
		// back to 0.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, menu.menudata);
		press(-1);
		assertEquals(5, menu.menuindex);
		press(-2);
		assertEquals(0, menu.menuindex);
		press(-7); // Back on the list asks, 否 stays
		assertTrue(menu.iscommand);
		press(-7);
		assertFalse(menu.iscommand);
		// Six one-byte records give initMenu a save. Entry 0, 继续游戏, is then listed, and
		// savegamestate comes out as 6.
		canvas.rms.openRMS();
		for (int i = 1; i <= 6; i++) {
			canvas.rms.addRMS(new byte[] { (byte) i });
		}
		canvas.rms.closeRMS();
		menu.initMenu();
		idle(35);
		assertArrayEquals(new byte[] { 0, 1, 2, 3, 4, 5, 6 }, menu.menudata);
		assertEquals(6, menu.savegamestate);
		press(-1);
		// From index 0, up wraps to the last entry. Fire asks first, and only 是 finishes the
		// activity.
		press(-5); // 退出, then 是
		assertFalse(activity.isFinishing());
		press(-6);
		assertTrue(activity.isFinishing());
	}
}
