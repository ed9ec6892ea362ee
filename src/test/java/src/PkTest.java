/*
 * Tests how a round ends and what it sends to the hall. A PK round starts with canvas.index 2,
 * either from a challenge accepted in RendaBex or through onStartGame with a callback. Clearing
 * the fight map's 15 enemies wins the round, and the player's death sends it straight to the menu.
 * A single game instead offers the revive, and when the player declines, it uploads its score and
 * shows a result dialog. AsyncTasks run inline so that hall calls finish inside the stepped
 * frames.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.rendabex.sdk.Battle;
import com.rendabex.sdk.ChallengeFlowTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import harness.GameTestRunner;

/** The game's ends: a PK round's score back to the hall's battle book, a single game's upload. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PkTest extends GameTest {
	RoleManager rm;

	@Before
	public void hall() {
		rm = canvas.rolem;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Kills each live role through roledeadprocess, as play would, so the kill is counted.
	 */
	void kill(Role[] box) {
		for (Role e : box) {
			if (e.alivestate == 1) {
				e.alivestate = 0;
				rm.roledeadprocess(e);
			}
		}
	}

	static String message() {
		// The text of the latest AlertDialog, used both as the assertion and as its failure
		// message.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void anAcceptedChallengePlaysAFightMapToItsClearAndItsScoreWinsTheBattleBook() {
		// The rival posts 200 on a challenge to the local user, who is given 3 beans before the
		// battle starts.
		String me = Apis.MYSELF.userId, rival = server.addPlayer("对手");
		server.postScore(server.sendChallenge(rival, "来战", me), rival, 200);
		server.setBeans(me, 3);
		canvas.index = 2;
		RendaBex hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		Battle book = (Battle) Apis.getInstance().getGamehallService().getBattleList(1).battles.get(0);
		Apis.getInstance().getGamehallService().startBattle(hall, book);
		// The hall activity closes once the round starts on fight map 0.
		frames(22);
		assertTrue(hall.isFinishing());
		assertEquals(0, canvas.mapm.mapindex);
		// Kills each wave until the fight state ends, with five rounds at most. tongji[10] then
		// counts all 15 kills.
		for (int i = 0; i < 5 && canvas.gamestate == GAMESTATE_FIGHT; i++) {
			kill(rm.enemybox);
			frames(40);
		}
		assertEquals(15, canvas.logic.tongji[10]);
		assertEquals(GAMESTATE_MENU, canvas.gamestate);
		// The win message and the server's record both show 20 gold for the local user.
		assertTrue(message(), message().startsWith("您赢了！获得金牌20块！"));
		assertEquals(20, server.gold(me));
	}

	@Test
	public void aPkRoundEndsAtThePlayersDeathWithoutTheReviveOffer() {
		int[] score = { -1 };
		canvas.index = 2;
		// The callback keeps the points the round reports.
		canvas.onStartGame((activity, points, result) -> score[0] = points);
		frames(22);
		// One kill and then death. The round goes straight to the menu with 100 points, with no
		// revive offer.
		kill(new Role[] { rm.enemybox[0] });
		rm.playerbox.shengming[0] = 0;
		rm.playerbox.alivestate = 0;
		frames(1);
		assertEquals(GAMESTATE_MENU, canvas.gamestate);
		assertEquals(100, score[0]);
	}

	@Test
	public void aSingleGameEndsAtTheDeclinedReviveAndUploadsItsScoreWithTheNewMembersTerms() {
		start(0);
		canvas.mapm.changeMap(0, 0, 1, 2);
		frames(22);
		// Makes sure the first enemy is alive, so one kill is scored before the player dies.
		rm.enemybox[0].alivestate = 1;
		kill(new Role[] { rm.enemybox[0] });
		rm.playerbox.shengming[0] = 0;
		rm.playerbox.alivestate = 0;
		frames(1);
		assertEquals(GAMESTATE_SMS, canvas.gamestate);
		// -7 declines the revive, and eight frames carry the game back to the menu and the upload
		// dialog.
		press(-7);
		frames(8);
		assertEquals(GAMESTATE_MENU, canvas.gamestate);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传积分成功!", shadowOf(d).getTitle());
		View v = d.getWindow().getDecorView();
		assertTrue(ChallengeFlowTest.find(v, "您已成为我们的会员!") != null && ChallengeFlowTest.find(v, "游戏得分: 100") != null);
		// The dialog must show the membership text and a score of 100. Clicking the terms link
		// opens a second dialog whose message starts with the terms.
		ChallengeFlowTest.find(v, "查看服务条款").performClick();
		assertTrue(message(), message().startsWith("服务条款: "));
	}
}
