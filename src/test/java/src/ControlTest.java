/*
 * Checks Control's per-frame key edges without any activity. keyPressed and keyReleased record raw
 * MIDP codes, and update turns them into down, hold and up states for the frame that follows. The
 * key state is static, so each test begins with clear.
 */
package src;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ControlTest implements GameData {

	@Before
	public void setUp() {
		Control.clear();
	}

	@Test
	public void pressIsDownForOneFrameThenHeldThenUpOnRelease() {
		// Code -5 maps to KeyFire and also sets GAME_KEY_ANY, but it does not set KeyOK.
		Control.keyPressed(-5);
		Control.update();
		assertTrue(Control.IsKeyDown(KeyFire));
		assertTrue(Control.IsKeyDown(GAME_KEY_ANY));
		assertFalse(Control.IsKeyDown(KeyOK));
		Control.update();
		assertFalse(Control.IsKeyDown(KeyFire));
		assertTrue(Control.IsKeyHold(KeyFire));
		assertFalse(Control.IsKeyUp(KeyFire));
		Control.keyReleased(-5);
		Control.update();
		assertTrue(Control.IsKeyUp(KeyFire));
		assertFalse(Control.IsKeyHold(KeyFire));
		Control.update();
		assertFalse(Control.IsKeyUp(KeyFire));
	}

	@Test
	public void holdCountsFramesAndDigitsShareTheDirectionMasks() {
		Control.keyPressed('2');
		for (int i = 0; i < 9; i++) {
			Control.update();
		}
		assertTrue(Control.IsKeyHold(KeyUp));
		// After nine updates the hold count is still below 10. The tenth update reaches it, and
		// key '2' counts as KeyUp, not KeyDown.
		assertFalse(Control.IsKeyHold(KeyUp, 10));
		Control.update();
		assertTrue(Control.IsKeyHold(KeyUp, 10));
		assertFalse(Control.IsKeyHold(KeyDown, 1));
	}

	@Test
	public void aTapBetweenFramesIsStillDownAndUp() {
		// A press and a release before a single update still give both edges in that frame, with
		// no hold.
		Control.keyPressed(-6);
		Control.keyReleased(-6);
		Control.update();
		assertTrue(Control.IsKeyDown(KeyOK));
		assertTrue(Control.IsKeyUp(KeyOK));
		assertFalse(Control.IsKeyHold(KeyOK));
	}
}
