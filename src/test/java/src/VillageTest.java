/*
 * Plays a fresh game in the village map by calling the canvas's key handlers and stepping frames,
 * then checks its game state, map index, player position and item counts. Each test starts from
 * the new game made before it. putPlayer sets the player's box and facing directly, so a test can
 * stand at a spot without walking there. Positions are pixels, written as tile counts times 24.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import javax.microedition.lcdui.CwaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import harness.GameTestRunner;

/** 开始新游戏 through the hall's free games, then the village: walls, the NPC's talk, the chest, the door. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VillageTest extends GameTest {

	@Before
	public void newGame() {
		start(0);
	}

	void putPlayer(int x, int z, int face) {
		canvas.rolem.RPGplayerbox.setposition(x, 0, z);
		canvas.rolem.RPGplayerbox.setRoleFace((byte) face);
	}

	@Test
	public void aNewGameStartsOnVillageMap0OnlyWithinTheFreeGames() {
		assertEquals(GAMESTATE_VILLAGE, canvas.gamestate);
		assertEquals(0, canvas.mapm.mapindex);
		assertEquals(19 * 24, canvas.rolem.RPGplayerbox.spritex);
		// Writing the server's free count (3 unless changed) as free_count uses up the free games,
		// so the second start stays on the menu and shows the activation dialog.
		CwaActivity.getInstance().getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
				.putInt("free_count", server.freeCount).commit();
		canvas.menu.initMenu();
		canvas.changeGameState(GAMESTATE_MENU);
		start(0);
		assertEquals(GAMESTATE_MENU, canvas.gamestate);
		AlertDialog activation = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(activation.isShowing());
		assertEquals("激活游戏", shadowOf(activation).getTitle());
	}

	@Test
	public void treesBlockTheWayAndGrassDoesNot() {
		// Column 19 is blocked at z 5 (row 0) and open at z 29 (row 1); a spot left of the map at
		// x -1 is refused too.
		assertFalse(canvas.mapm.isCanMove(19 * 24 + 5, 5, (byte) 2));
		assertTrue(canvas.mapm.isCanMove(19 * 24 + 5, 24 + 5, (byte) 2));
		assertFalse(canvas.mapm.isCanMove(-1, 100, (byte) 8));
		canvas.keyPressed(-1);
		frames(200);
		canvas.keyReleased(-1);
		// The 200 frames let the walk run until it stops; the player ends at z 24, the top of row
		// 1, just under the blocked tile.
		assertEquals(24, canvas.rolem.RPGplayerbox.spritez);
	}

	@Test
	public void firePressedFacingTheNpcShowsItsTalkPageByPage() {
		putPlayer(312, 480, 2);
		press(-5);
		assertEquals(GAMESTATE_TALK, canvas.gamestate);
		assertEquals("村长：年轻人，你终于醒了。", canvas.logic.talkwords[0]);
		// The second press keeps the talk open, and the third returns to the village.
		press(-5);
		assertEquals(GAMESTATE_TALK, canvas.gamestate);
		press(-5);
		assertEquals(GAMESTATE_VILLAGE, canvas.gamestate);
	}

	@Test
	public void theChestOpensOnce() {
		putPlayer(504, 576, 3);
		// One frame at this spot opens chest 0 with no key press.
		frames(1);
		assertEquals(3, canvas.logic.itemnum[0]);
		assertTrue(canvas.mapm.isRPGChestOpened((byte) 0));
		press(-4);
		putPlayer(504, 576, 3);
		// Coming back after stepping away adds nothing more, since chest 0 is now marked opened.
		frames(2);
		assertEquals(3, canvas.logic.itemnum[0]);
	}

	@Test
	public void theNorthDoorLeadsToMap18AndBack() {
		putPlayer(348, 0, 0);
		// A single frame on this spot is enough for the map change.
		frames(1);
		assertEquals(18, canvas.mapm.mapindex);
		assertEquals(15 * 24, canvas.rolem.RPGplayerbox.spritez);
		press(-2);
		assertEquals(0, canvas.mapm.mapindex);
		assertEquals(0, canvas.rolem.RPGplayerbox.spritez);
	}
}
