/*
 * Drives the hall activity under Robolectric against a HallServer started fresh for each test.
 * `open` logs in through `Apis.init`, registers a listener that captures the game callback, adds a
 * rival player and makes paused AsyncTasks run inline. Each test then opens the hall, clicks a
 * menu row or a view found by its text, and idles the main looper so posted work lands. The screen
 * is read as the text of every TextView joined with "|". The `game` field stays null until the
 * hall hands over to a game, and the tests use that to tell whether a challenge started.
 */
package com.rendabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

import harness.HallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** 我要应战, 下战书 and 我的战功 through the hall's pages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeFlowTest {
	HallServer server;
	String me, rival;
	RendaBex hall;
	CpInvokeOnGameEnd game;

	@Before
	public void open() throws Exception {
		server = new HallServer().start();
		Apis.getInstance().init(RuntimeEnvironment.getApplication(), 0, "2", "13", "04", "key");
		// The callback the hall hands over when a game is to start is kept in `game`, so
		// `assertNull(game)` shows that no game began.
		Apis.getInstance().setGameListener(cb -> game = cb);
		me = Apis.MYSELF.userId;
		rival = server.addPlayer("对手");
		// Running AsyncTasks on the caller's thread makes each server round trip finish before the
		// next line; `idle()` then drains whatever they posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * A new hall activity is built on every call, so it shows the server's current state. In these
	 * tests `item` 1 opens the received challenges, 2 the page for sending one and 3 the merit
	 * page.
	 */
	void openHall(int item) {
		hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		idle();
		ListView menu = HallPageTest.list(hall.getWindow().getDecorView());
		// `performItemClick` needs a row view, so one is built through the adapter with a null
		// convertView.
		menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	String screen() {
		return HallPageTest.text(hall.getWindow().getDecorView());
	}

	/**
	 * This is a depth-first search for the TextView whose text equals `text` exactly. Children are
	 * scanned from last to first, so when several views match, the one latest in screen order is
	 * returned. It returns null when nothing matches, and `click` then throws.
	 */
	public static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		// `i` starts at -1 for a view that is not a group, so the loop body never runs and no cast
		// is attempted.
		for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void click(String text) {
		find(hall.getWindow().getDecorView(), text).performClick();
		idle();
	}

	/**
	 * The latest shown dialog is returned, so after a press opens a new dialog, `dialog()` already
	 * refers to the new one.
	 */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/**
	 * Idling after the click runs the dialog's listener and whatever it posts, such as the next
	 * dialog or a toast.
	 */
	static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Accepting costs 3 beans. With none, the hall asks for an SMS recharge, and with the SIM
	 * marked absent the send stops at a toast, so no game starts.
	 */
	@Test
	public void acceptWithoutBeansEndsAtTheRechargePromptAndTheSimMessage() {
		server.sendChallenge(rival, "来战", me);
		openHall(1);
		((View) find(hall.getWindow().getDecorView(), "来战").getParent()).performClick();
		idle();
		String s = screen();
		assertTrue(s, s.contains("战书详情|对手 :|来战|马上应战|"));
		assertTrue(s, s.contains("本战书共有玩家 2 名, 胜者可获得 20块金牌"));
		assertTrue(s, s.contains("应战需要消耗 3 豆.") && s.contains("本周金牌大奖: \n\nMP3播放器"));
		click("马上应战");
		assertTrue(message(dialog()), message(dialog()).startsWith("余额不足, 迎战需要发送1条短信"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("充值游戏", shadowOf(dialog()).getTitle());
		// Marking the SIM absent between the two dialogs makes the recharge dialog's positive
		// button run into the SIM check.
		shadowOf((TelephonyManager) hall.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("未检测到SIM卡", ShadowToast.getTextOfLatestToast());
		assertNull(game);
	}

	@Test
	public void acceptedScoreReachesTheBattleDetailWithTheWinner() {
		String book = server.sendChallenge(rival, "来战", me);
		server.setBeans(me, 3);
		openHall(1);
		click("应战");
		assertTrue(hall.isFinishing());
		assertNotNull(game);
		assertEquals(0, server.beans(me));
		Activity play = Robolectric.buildActivity(Activity.class).setup().get();
		// The rival's score is posted first, so both scores are in when ours is submitted.
		server.postScore(book, rival, 200);
		game.submitScore(play, 150, "");
		idle();
		assertTrue(message(dialog()), message(dialog()).startsWith("对手赢了！获得金牌20块！\n对手:200 分\n"));
		openHall(3);
		assertTrue(screen(), screen().contains("战0胜|我接收的战书|对手  ( 2人 ) - 已结束|"));
		ListView received = HallPageTest.list(hall.getWindow().getDecorView());
		received.performItemClick(received.getAdapter().getView(0, null, received), 0, 0);
		idle();
		String s = screen();
		assertTrue(s, s.contains("战功详情|对手 的战书详情: |对手获得了胜利, 赢得20块金牌.|对手的游戏得分:200|您的游戏得分:150|"));
	}

	/**
	 * Two opponents are listed, so sending offers 25 gold and costs 5 beans. Here the negative
	 * button confirms: the hall finishes and all 5 beans are spent.
	 */
	@Test
	public void sendingABattleBookReachesBothOpponents() {
		String third = server.addPlayer("路人");
		server.setBeans(me, 5);
		openHall(2);
		assertTrue(screen(), screen().contains("下战书|对手|路人|下战书|"));
		click("下战书");
		String m = message(dialog());
		assertTrue(m, m.startsWith("战胜2个玩家, 可获得25块金牌.\n下战书需要消耗5豆, 您目前的游戏豆为5."));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(hall.isFinishing());
		assertEquals(0, server.beans(me));
		Activity play = Robolectric.buildActivity(Activity.class).setup().get();
		game.submitScore(play, 300, "");
		idle();
		assertTrue(message(dialog()).startsWith("积分上传成功!"));
		// Each opponent's uid is written to the rendabex preferences before their received list
		// (type 1) is read. The first book each of them sees is expected to be ours, with 25 gold
		// and our 300 points.
		for (String uid : new String[] {rival, third}) {
			play.getSharedPreferences("rendabex", 0).edit().putString("uid", uid).commit();
			Battle got = (Battle) Apis.getInstance().getGamehallService().getBattleList(1).battles.get(0);
			assertEquals(me, got.creatorId);
			assertEquals(25, got.winTokens);
			assertEquals(300, ((PlayerScore) got.scores.get(0)).score);
		}
	}

	@Test
	public void noReceivedBattleBooksSaysSo() {
		openHall(1);
		assertEquals("获取战书信息失败, 请重试!", ShadowToast.getTextOfLatestToast());
	}
}
