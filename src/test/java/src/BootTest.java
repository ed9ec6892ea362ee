/*
 * Boots the game from CwaActivity and checks when the first state change happens. The canvas stays
 * in the logo state for 48 frames after setup's first frame, and it moves to the music prompt on
 * the next frame.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import harness.GameTestRunner;

@RunWith(GameTestRunner.class)
public class BootTest implements GameData {

	@Test
	public void launcherBootsThroughTheLogoToTheMusicPrompt() {
		Robolectric.buildActivity(CwaActivity.class).setup();
		// setup runs the first frame
		GameCanvas canvas = (GameCanvas) Display.getCurrentCanvas();
		assertEquals(GAMESTATE_LOGO, canvas.gamestate);
		// Each FRAMETIME step advances the looper clock by exactly one frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameCanvas.FRAMETIME * 48));
		assertEquals(GAMESTATE_LOGO, canvas.gamestate);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameCanvas.FRAMETIME));
		assertEquals(GAMESTATE_MUSIC, canvas.gamestate);
	}
}
