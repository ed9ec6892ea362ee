/*
 * Exercises the hall's other pages: the prize zone, profile, winners list, more games, the bean
 * query and the update dialog. Each test builds a RendaBex activity from an optional Intent, so
 * launch extras can change how the hall behaves. `login` starts HallServer, logs in, runs
 * AsyncTasks inline and marks external storage as mounted so downloads have somewhere to go. Tests
 * seed the server's gold or flags, open the hall, pick a menu row, click views found by text and
 * answer dialogs. They then check screen text, toasts, started intents and server balances.
 */
package com.rendabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import harness.HallServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** The prize zone, profile, more games and the update dialog, through the hall's pages. */
@RunWith(RobolectricTestRunner.class)
public class PrizeZoneTest {
	HallServer server;
	String me;
	ActivityController<RendaBex> controller;
	RendaBex hall;

	@Before
	public void login() throws Exception {
		server = new HallServer().start();
		Apis.getInstance().init(RuntimeEnvironment.getApplication(), 0, "2", "13", "04", "key");
		me = Apis.MYSELF.userId;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * The controller is kept so a test can destroy this hall and open another with a different
	 * Intent.
	 */
	void open(Intent intent) {
		controller = Robolectric.buildActivity(RendaBex.class, intent).setup();
		hall = controller.get();
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	String screen() {
		return HallPageTest.text(hall.getWindow().getDecorView());
	}

	/**
	 * The rows used here are 0 for the prize zone, 4 for the profile and 5 for more games.
	 */
	void menu(int item) {
		ListView menu = HallPageTest.list(hall.getWindow().getDecorView());
		menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
		idle();
	}

	/** The views showing the text, in screen order. */
	static List<View> find(View v, String text, List<View> found) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			found.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			find(((ViewGroup) v).getChildAt(i), text, found);
		}
		return found;
	}

	/** Clicks the n-th view showing the text. */
	void click(String text, int n) {
		find(hall.getWindow().getDecorView(), text, new ArrayList<>()).get(n).performClick();
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The click runs, posted work drains, and then the message of the latest alert dialog is
	 * returned, which is the one the click opened. `String.valueOf` turns a null message into
	 * "null" rather than throwing.
	 */
	static String answer(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	@Test
	public void profileShowsThePlayer() {
		server.setGold(me, 7);
		open(null);
		menu(4);
		assertTrue(screen(), screen().contains("个人资料|昵称: " + Apis.MYSELF.nickname + "|用户ID: " + me + "|手机号: |tom豆: 0|金牌: 7|"));
	}

	@Test
	public void drawWithAndWithoutGold() {
		server.setGold(me, 12);
		open(null);
		menu(0);
		// no phone bound: the bind-phone dialog comes first
		assertEquals("用户提示", shadowOf(dialog()).getTitle());
		// Declining the bind-phone prompt lets the prize zone page show.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(screen(), screen().contains("奖品专区|  " + Apis.MYSELF.nickname + ": 12 块金牌|第1期中奖名单|*第2期金牌大奖|1. MP3播放器|抽奖需要10块金牌|抽奖|"));
		click("抽奖", 0);
		assertTrue(answer(AlertDialog.BUTTON_POSITIVE).contains("您的金牌奖券的号码是: 000001"));
		assertEquals(2, server.gold(me));
		assertTrue(screen(), screen().contains(": 2 块金牌|"));
		click("抽奖", 0);
		assertEquals("很抱歉, 您的金牌数不足以支付本次抽奖. ", answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals(2, server.gold(me));
	}

	@Test
	public void exchangeAPrizeThenNoGoldForTheGiftCard() {
		server.setGold(me, 60);
		open(null);
		menu(0);
		// 兑奖 appears more than once, and index 1 is the second one. Exchanging 60 gold for 充值卡
		// leaves 0, so the gift card exchange then fails with a toast.
		click("兑奖", 1);
		assertEquals("兑换成功: 充值卡", answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals(0, server.gold(me));
		assertTrue(screen(), screen().contains(": 0 块金牌|"));
		click("兑换", 0);
		assertEquals("兑换邮乐卡失败..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void winnersOfThePreviousPeriodFromTheBannerAndThePrizeZone() {
		server.setGold(me, 10);
		// The ticket is bought through the service before the hall opens, and `drawLottery`
		// settles the period. Both the banner and the 第2期中奖名单 entry must then show the same text,
		// including today's date.
		String ticket = Apis.getInstance().getGamehallService().requestLottery("", "1", 0, 1).ticketNumber;
		server.drawLottery();
		open(null);
		click("中奖名单火热出炉! 点击查看", 0);
		String winners = "中奖名单|第2期中奖号码如下:|开奖日期: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "|●金牌奖:|MP3播放器: 200元\n充值卡: 50元|●标准奖:|暂无标准奖信息|●第2期我的抽奖券:|" + ticket + "中了 MP3播放器X1|" + Apis.MYSELF.nickname + "中了MP3播放器|";
		assertTrue(screen(), screen().contains(winners));
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		menu(0);
		click("第2期中奖名单", 0);
		assertTrue(screen(), screen().contains(winners));
	}

	@Test
	public void moreGamesListsTheServersGamesAndDownloadsOne() {
		open(null);
		menu(5);
		assertTrue(screen(), screen().contains("更多游戏|共有游戏(2款)|快乐赛车|下载次数: 0|下载|勇者斗恶龙|下载次数: 0|下载|"));
		View row = find(hall.getWindow().getDecorView(), "快乐赛车", new ArrayList<>()).get(0);
		// The icon is the first child three levels above the name's TextView; a BitmapDrawable
		// shows the icon image was loaded.
		ImageView icon = (ImageView) ((ViewGroup) row.getParent().getParent().getParent()).getChildAt(0);
		assertTrue(icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		click("下载", 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		// A download is expected to start an ACTION_VIEW intent on a non-empty g0.apk in the
		// external files dir. With `dropDownloads` set or the server stopped, nothing starts and a
		// failure toast shows instead.
		Intent install = shadowOf(hall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(hall.getExternalFilesDir(null), "g0.apk"), apk);
		assertTrue(apk.length() > 0);
		server.dropDownloads = true;
		click("下载", 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(hall).getNextStartedActivity());
		assertEquals("下载失败..", ShadowToast.getTextOfLatestToast());
		server.stop();
		click("下载", 1);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("下载失败..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void beanQuerySendsTheSmsOnceTheSimIsReady() {
		// With the SIM absent, the query ends at a toast. Once the SIM is ready, an SMS starting
		// "RB2 " plus the user id is sent and the balance stays at 0.
		open(null);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) hall.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		click("查取tom豆", 0);
		assertEquals("查取游戏豆", shadowOf(dialog()).getTitle());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("未检测到SIM卡", ShadowToast.getTextOfLatestToast());
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		click("查取tom豆", 0);
		assertTrue(answer(AlertDialog.BUTTON_POSITIVE).startsWith("系统正在查询"));
		assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().startsWith("RB2 " + me));
		assertEquals(0, server.beans(me));
	}

	@Test
	public void forcedUpdateOffersTheDownloadAndInLaunchMode1CancelClosesTheHall() {
		server.forceUpdate = true;
		server.updateMessage = "发现新版本, 请更新";
		open(null);
		assertEquals("发现新版本, 请更新", shadowOf(dialog()).getMessage());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent install = shadowOf(hall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(new File(hall.getExternalFilesDir(null), "update.apk").getPath(), install.getData().getPath());
		controller.destroy();
		open(new Intent().putExtra("isFromNotify", true));
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(hall.isFinishing());
	}
}
