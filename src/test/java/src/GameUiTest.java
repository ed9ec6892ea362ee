/*
 * Checks the village UI after a new game. It equips the sword from the weapon box and takes it off
 * again, and uses a potion from the bag and through useItem. It also checks that a full bag
 * refuses a new kind of item, and that the first mission's progress shows in the mission list.
 * Keys go through GameTest.press as MIDP codes.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import harness.GameTestRunner;

/** The in-game UI from the village: the weapon box, the bag, the bag-full rule, the missions. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameUiTest extends GameTest {
	GameLogic logic;

	@Before
	public void newGame() {
		logic = canvas.logic;
		start(0);
	}

	/**
	 * MIDP codes: -2 is down, -4 right, -5 fire, and -6 and -7 are the soft keys.
	 */
	static final int DOWN = -2, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	@Test
	public void theSwordEquipsWithItsImagesAndSkillsAndComesOffToTheBareHand() {
		RoleManager rm = canvas.rolem;
		// Opens the menu and walks to the weapon box. Waiting LOADTIME frames lets its screen load
		// before the soft key equips the sword.
		press(SOFT_LEFT, FIRE, RIGHT, DOWN);
		frames(GameLogic.LOADTIME);
		press(SOFT_LEFT);
		// The sword image is 28 px wide and raises wugong from the bare hand's 30 to 40. Its skill
		// table is the same object that logic holds.
		assertEquals(28, rm.playerimages[3].getWidth());
		assertSame(logic.weaponskillsdata[1], rm.weaponskillsdata);
		assertEquals(40, rm.wugong[0]);
		javax.microedition.lcdui.Image lying = rm.playerimages[2];
		press(SOFT_LEFT);
		assertEquals(8, rm.playerimages[3].getWidth());
		// Taking the sword off swaps only the weapon image, and the lying image stays the same
		// object.
		assertSame(lying, rm.playerimages[2]);
		assertSame(logic.weaponskillsdata[0], rm.weaponskillsdata);
		assertEquals(30, rm.wugong[0]);
		press(SOFT_RIGHT);
		assertEquals(GAMESTATE_UI, canvas.gamestate);
		press(SOFT_RIGHT);
		assertEquals(GAMESTATE_VILLAGE, canvas.gamestate);
	}

	@Test
	public void aPotionFromTheBagOrByStarRaisesLifeUntilNoneIsLeft() {
		Role p = canvas.rolem.playerbox;
		logic.addItem((byte) 0, (byte) 1);
		p.shengming[0] = 100;
		// One potion adds 100 life, from 100 to 200. Once the count is 0, the next use adds
		// nothing.
		press(SOFT_LEFT, DOWN, FIRE, SOFT_LEFT);
		assertEquals(200, p.shengming[0]);
		assertEquals(0, logic.itemnum[0]);
		press(SOFT_LEFT);
		assertEquals(200, p.shengming[0]);
		logic.addItem((byte) 0, (byte) 1);
		// Two useItem calls with one potion give 200 + 100 = 300, because the second call finds
		// none left.
		logic.useItem(p, (byte) 0);
		logic.useItem(p, (byte) 0);
		assertEquals(300, p.shengming[0]);
		assertEquals(0, logic.itemnum[0]);
	}

	@Test
	public void aFullBagTakesMoreOfAKindItHoldsButNoNewKind() {
		// Ids 1 through BAGSIZE, one of each, so the bag holds BAGSIZE kinds.
		for (byte id = 1; id <= GameLogic.BAGSIZE; id++) {
			logic.addItem(id, (byte) 1);
		}
		logic.addItem((byte) 1, (byte) 1);
		assertEquals(2, logic.itemnum[1]);
		// checkbox is false for the first SMS reward, because the bag has no room for it.
		assertEquals(false, logic.checkbox(canvas.gameSms.smsreward[0]));
		// the village chest holds 云南白药: the bag has no room for it
		canvas.rolem.RPGplayerbox.setposition(504, 0, 576);
		canvas.rolem.RPGplayerbox.setRoleFace((byte) 3);
		frames(1);
		assertEquals(0, logic.itemnum[0]);
		assertEquals("道具包位不足。", logic.tishi);
	}

	@Test
	public void theFirstMissionAdvancesAfterFiveKillsAndTheListShowsIt() {
		press('1');
		assertEquals("击败山贼5名（0/5）", logic.missionlist[0]);
		press(SOFT_RIGHT);
		assertEquals(GAMESTATE_VILLAGE, canvas.gamestate);
		for (int i = 0; i < 5; i++) {
			// Five kills of kind 1 complete mission 0 and move currentmainmissionindex to 1.
			logic.checkmission(1, (byte) 1, (short) 1);
		}
		assertEquals(1, logic.currentmainmissionindex);
		press('1');
		assertEquals("击败山贼5名（完成）", logic.missionlist[0]);
		assertEquals("打出10连击（0/10）", logic.missionlist[1]);
		assertEquals("任务完成：击败山贼5名", logic.tishi);
	}
}
