/*
 * Plays fight maps in a new game booted by GameTest. enterFight and foe set up a fixed duel with
 * one enemy 30 px in front of the player. The tests then step keys and frames to check damage and
 * kills, and that the doors back to village map 18 open only after the wave's 15 kills. They also
 * check the right door's story offer, the boss's second phase and death state, the player's death,
 * and that the flush list passes over an empty slot.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import harness.GameTestRunner;

/** Fight maps: the way in from the village, hits and kills, the wave and its doors, the boss, death. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest extends GameTest {
	/**
	 * Set from canvas.rolem after the new game starts, and every test reads its roles through it.
	 */
	RoleManager rm;

	@Before
	public void newGame() {
		start(0);
		rm = canvas.rolem;
	}

	/** fight map map from the village, at door door, the loading done and the player walked in */
	void enterFight(int map, int door) {
		canvas.mapm.changeMap(0, map, door, 2);
		// 22 frames are enough for the load and the walk-in to end before the test acts.
		frames(22);
	}

	/** The enemy stands still 30 px in front of the player, the other enemies gone. */
	Role foe(Role[] box) {
		// Turning off every enemy keeps the others out of the duel. box may be enemybox or
		// bossbox.
		for (Role e : rm.enemybox) {
			e.alivestate = 0;
		}
		Role p = rm.playerbox, e = box[0];
		// With facing 1 and the enemy at spritex + 30, one fire press reaches it.
		p.setFaceto((byte) 1);
		e.setposition(p.spritex + 30, 0, p.spritez);
		e.setAction((byte) 0, (byte) 0, (byte) 0, 0);
		e.alivestate = 1;
		e.aistate = 0;
		e.aitime = 100;
		return e;
	}

	@Test
	public void theVillageNorthDoorLeadsThroughLoadingOntoFightMap0() {
		// On map 18, x 228 with facing 0 stands on the north door. One frame starts the loading,
		// and seven more finish it.
		canvas.mapm.changeMap(0, 18, 0, 0);
		canvas.rolem.RPGplayerbox.setposition(228, 0, 0);
		canvas.rolem.RPGplayerbox.setRoleFace((byte) 0);
		frames(1);
		assertEquals(GAMESTATE_LOADING, canvas.gamestate);
		frames(7);
		assertEquals(GAMESTATE_FIGHT, canvas.gamestate);
		assertEquals(0, canvas.mapm.mapindex);
		assertEquals(6, rm.currentenemynum);
		assertEquals(1, rm.chestbox[0].alivestate);
		// door 1 is on the left edge: the player walks in from it
		assertTrue(rm.playerbox.spritex < 40);
	}

	@Test
	public void hitsLowerAnEnemysLifeUntilItDiesAndLeavesTheCount() {
		enterFight(0, 1);
		Role e = foe(rm.enemybox);
		press(-5);
		frames(6);
		// One fire press takes life below its starting 120. The count only drops when the enemy
		// dies.
		assertTrue(e.shengming[0] < 120);
		assertEquals(6, rm.currentenemynum);
		// Life 1 makes the next hit lethal. aitime is reset so the enemy is still idle when the
		// hit lands.
		e.shengming[0] = 1;
		e.aitime = 100;
		press(-5);
		frames(40);
		assertEquals(0, e.alivestate);
		assertEquals(5, rm.currentenemynum);
	}

	@Test
	public void theDoorsOpenOnlyOnceAllFifteenEnemiesOfTheWaveAreDead() {
		enterFight(0, 1);
		int kills = 0;
		// Each round kills every live enemy through roledeadprocess, as a death in play would,
		// then walks left for 40 frames. The loop ends early once isshowcommand is set.
		for (int i = 0; i < 5 && !rm.isshowcommand; i++) {
			for (Role e : rm.enemybox) {
				if (e.alivestate == 1) {
					e.alivestate = 0;
					rm.roledeadprocess(e);
					kills++;
				}
			}
			canvas.keyPressed(-3);
			frames(40);
			canvas.keyReleased(-3);
			// Before the 15th kill, walking left keeps the fight. After it, the player reaches the
			// village.
			assertEquals(kills == 15 ? GAMESTATE_VILLAGE : GAMESTATE_FIGHT, canvas.gamestate);
		}
		assertEquals(15, kills);
		assertEquals(18, canvas.mapm.mapindex);
	}

	@Test
	public void theRightDoorOffersTheStoryUnlockAndADeclinedPlayerWalksOnUntilItLeadsToMap1() {
		enterFight(0, 1);
		for (Role e : rm.enemybox) {
			e.alivestate = 0;
		}
		// With the enemies gone and isshowcommand forced, x 600 puts the player at the right door.
		rm.isshowcommand = true;
		rm.playerbox.setposition(600, 0, 175);
		canvas.keyPressed(-4);
		frames(10);
		canvas.keyReleased(-4);
		assertEquals(GAMESTATE_SMS, canvas.gamestate);
		// -7 declines the offer, and walking left afterwards keeps the player fighting on the same
		// map.
		press(-7);
		int x = rm.playerbox.spritex;
		canvas.keyPressed(-3);
		frames(10);
		canvas.keyReleased(-3);
		assertEquals(GAMESTATE_FIGHT, canvas.gamestate);
		assertTrue(rm.playerbox.spritex < x);
		// Once zhengbanjihuo is 1, the same door changes to map 1.
		canvas.gameSms.zhengbanjihuo = 1;
		canvas.keyPressed(-4);
		frames(10);
		canvas.keyReleased(-4);
		assertEquals(1, canvas.mapm.mapindex);
	}

	@Test
	public void theBossRisesIntoItsSecondPhaseThenDiesThroughTheBossDeathState() {
		enterFight(1, 0);
		// the boss's talk as the player arrives
		assertEquals(GAMESTATE_TALK, canvas.gamestate);
		press(-5);
		frames(1);
		assertFalse(canvas.mapm.isEventPlaying);
		Role boss = foe(rm.bossbox);
		// The first lethal hit does not kill the boss. It enters phase 1 with life refilled to
		// 600.
		boss.shengming[0] = 1;
		press(-5);
		frames(6);
		assertEquals(1, boss.phase);
		assertEquals(600, boss.shengming[0]);
		assertEquals(GAMESTATE_FIGHT, canvas.gamestate);
		frames(40);
		// foe places the boss in front again after 40 frames of movement. The second lethal hit
		// leads to GAMESTATE_BOSSDEATH, which gives way to the fight within 60 frames.
		foe(rm.bossbox).shengming[0] = 1;
		press(-5);
		frames(6);
		assertEquals(GAMESTATE_BOSSDEATH, canvas.gamestate);
		frames(60);
		assertEquals(GAMESTATE_FIGHT, canvas.gamestate);
		assertEquals(0, boss.alivestate);
	}

	@Test
	public void thePlayerWhoLosesAllLifeDiesAndIsOfferedTheRevive() {
		enterFight(0, 1);
		Role p = rm.playerbox, e = foe(rm.enemybox);
		// The enemy turns toward the player, and with action 5 it takes the player's last point of
		// life within 60 frames.
		e.setFaceto((byte) -1);
		p.shengming[0] = 1;
		e.setAction((byte) 5, (byte) 0, (byte) 0, 0);
		frames(60);
		assertEquals(0, p.alivestate);
		assertEquals(GAMESTATE_SMS, canvas.gamestate);
		assertEquals("你被打败了。", canvas.logic.tishi);
	}

	@Test
	public void anEmptySlotBeforeARoleInTheFlushListIsPassedOver() {
		enterFight(0, 1);
		// Takes a role id that this map's flush list really holds, then rebuilds the list with -1
		// before it.
		byte role = rm.currentflushlist[0];
		rm.clearcurrentroleres();
		rm.setflushlist(new byte[] {-1, role});
		// Two calls are made so that slot 1 is reached past the -1 slot. Its images and modules
		// must then exist.
		rm.createcurrentroleres();
		rm.createcurrentroleres();
		assertNotNull(rm.currentroleimages[1]);
		assertNotNull(rm.currentrolemodules[1]);
	}
}
