/*
 * Calls the game hall services directly, with no activity shown, against a HallServer started for
 * each test. `login` runs `Apis.init`, which the first test shows loads the greeting, charge
 * amounts, feature flags, config and hall info. Tests set beans and gold on the server, call
 * GameHallImpl and the task classes, then check both the returned objects and the server's
 * balances. Some tests follow a whole sequence, such as sending, accepting and scoring a battle
 * book.
 */
package com.rendabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;

import harness.HallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hall's services against the stand-in server, logged in through Apis.init. */
@RunWith(RobolectricTestRunner.class)
public class HallServiceTest {
	HallServer server;
	GameHallImpl hall;
	String me;

	@Before
	public void login() throws Exception {
		server = new HallServer().start();
		Apis.getInstance().init(RuntimeEnvironment.getApplication(), 0, "2", "13", "04", "key");
		hall = (GameHallImpl) Apis.getInstance().getGamehallService();
		me = Apis.MYSELF.userId;
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void initLogsInAndLoadsSettings() {
		assertEquals(server.greeting, Apis.getGreet());
		assertEquals(5, Apis.getInstance().getChargeService().getAmount(2));
		assertEquals(5, Apis.getInstance().getChargeService().getAmount(25));
		assertTrue(FeatureFlags.moreGamesEnabled);
		assertEquals(3, hall.getConfig().freeCount);
		assertEquals(me, hall.getHallInfo().userId);
	}

	@Test
	public void sendAndAcceptBattleBooks() {
		String rival = server.addPlayer("对手");
		server.setBeans(me, 8);
		BattleBookList rivals = hall.getBattleList(0);
		assertEquals(rival, ((PlayerInfo) rivals.players.get(0)).userId);
		ChallengeResult sent = GameHallImpl.requestChallenge(hall, new String[] {rival}, "", null);
		assertTrue(sent.success);
		// Sending to one rival costs 5 beans: 8 − 5 leaves 3. That is enough for `prepareBattle(2,
		// 1)` below to report no SMS needed.
		assertEquals(3, server.beans(me));

		server.sendChallenge(rival, "来战", me);
		Battle book = (Battle) hall.getBattleList(1).battles.get(0);
		assertEquals(0, hall.prepareBattle(2, 1).smsNeeded);
		BattleResponse accepted = hall.sendBattleRequest(book.battleId, book.playerId, book.sessionToken);
		assertTrue(accepted.isSuccess());
		server.postScore(book.battleId, rival, 100);
		// Our 150 against the rival's 100 ends the battle with us as winner, so the win count
		// becomes 1.
		PaymentRequest result = hall.submitPayment(accepted.battleId, "150", "");
		Battle ended = (Battle) result.battles.get(0);
		assertTrue(ended.ended);
		assertEquals(me, ended.winnerId);
		assertEquals(1, hall.getMeritInfo().winCount);
		assertEquals("来战", hall.fetchBattleTemplate(book.battleId).title);
		// no beans left for another: the charge check asks for an SMS and the server refuses
		server.sendChallenge(rival, "", me);
		book = (Battle) hall.getBattleList(1).battles.get(0);
		assertEquals(1, hall.prepareBattle(2, 1).smsNeeded);
		assertFalse(hall.sendBattleRequest(book.battleId, book.playerId, book.sessionToken).isSuccess());
	}

	@Test
	public void drawLottery() {
		server.setGold(me, 12);
		LotteryInfo zone = hall.getPrizeInfo("001");
		assertEquals(2, zone.response.period);
		LotteryPrize prize = (LotteryPrize) zone.response.winners.get(0);
		DrawResult draw = hall.requestLottery("", prize.id + "", 0, 1);
		assertTrue(draw.isSuccess());
		assertEquals(12 - prize.drawCost, Apis.MYSELF.gold);
		assertFalse(hall.requestLottery("", prize.id + "", 0, 1).isSuccess());
	}

	@Test
	public void hallInfo() {
		server.announcement = "新版上线";
		UpdateInfo info = hall.getHallInfo();
		assertEquals("新版上线", info.announcement);
		// Only the logged-in player exists on the server here, so `playerCount` is 1.
		assertEquals(1, info.playerCount);
	}

	@Test
	public void firstScoreUploadIsFreeThenCostsBeans() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		SubmitResult first = (SubmitResult) new ScoreSubmitTask(hall, 900, "", activity).execute();
		assertTrue(first.score.isSuccess());
		assertTrue(first.score.newMember);
		assertEquals(900, first.score.gameScore);
		SubmitResult second = (SubmitResult) new ScoreSubmitTask(hall, 900, "", activity).execute();
		assertEquals(2, second.charge.beanCost);
		assertEquals(1, second.charge.smsNeeded);
		assertFalse(((ScoreResponse) new ScoreOnlyTask(hall, 900, "", activity).execute()).isSuccess());
	}

	@Test
	public void serverDownFailsCleanly() {
		// The server is stopped before any request, so the connector must throw MessageException.
		// Each service call afterwards gives null or an unsuccessful list instead of throwing.
		server.stop();
		try {
			HttpConnector.getInstance().request(RuntimeEnvironment.getApplication(), "http://service.example/cogame/v04/op.jsp", new MeritInfo());
			throw new AssertionError("no MessageException");
		} catch (MessageException expected) {
		}
		assertNull(hall.getMeritInfo());
		assertNull(hall.getHallInfo());
		assertFalse(hall.getBattleList(1).isSuccess());
		assertNull(Apis.getInstance().getUserService().getProfile());
	}
}
