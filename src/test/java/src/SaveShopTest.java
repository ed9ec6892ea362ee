/*
 * Plays the SMS shop, the free gift, the revive, the story unlock, and a save followed by
 * continue, each from a new game. buy presses 确定 until GameSms reports it is sending. sim sets the
 * SIM state on the activity's TelephonyManager shadow, and a purchase reads that state before it
 * sends. The tests assert money, items, the spend counter xiaofei and the canvas's SMS record.
 * They also check that a loaded save restores position, money, items, chests, the weapon and the
 * gift flag.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import javax.microedition.lcdui.CwaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import harness.GameTestRunner;

/** The SMS shop (the SIM made ready here, as Robolectric's phone has it) and save then continue. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShopTest extends GameTest {
	GameSms sms;

	@Before
	public void newGame() {
		sms = canvas.gameSms;
		start(0);
	}

	/**
	 * MIDP codes for down, fire and the two soft keys.
	 */
	static final int DOWN = -2, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/** 确定 through the offer's pages until it sends */
	void buy() {
		// Each SOFT_LEFT moves one page further through the offer, and the loop stops on the first
		// frame where issending is set.
		while (!sms.issending) {
			press(SOFT_LEFT);
		}
	}

	void sim(int state) {
		// The SIM state is changed on the shadow of the TelephonyManager that the activity hands
		// out.
		shadowOf((TelephonyManager) CwaActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(state);
	}

	@Test
	public void theGiftPackFailsWithoutASimThenAddsMoneyItemsAndSpendAndAFullBagRefusesIt() {
		// Opens the shop from the village menu and picks the gift pack.
		press(SOFT_LEFT, DOWN, DOWN, DOWN, FIRE, DOWN, SOFT_LEFT);
		assertEquals(GAMESTATE_SMS, canvas.gamestate);
		sim(TelephonyManager.SIM_STATE_ABSENT);
		buy();
		// With no SIM, the send fails with a toast and no money is added.
		assertEquals("未检测到SIM卡", ShadowToast.getTextOfLatestToast());
		assertEquals("发送失败。", sms.currentsendword[0]);
		assertEquals(0, canvas.logic.money);
		press(SOFT_RIGHT);
		sim(TelephonyManager.SIM_STATE_READY);
		buy();
		// With the SIM ready the message goes out. It adds 100000 money and 40 of item 32, xiaofei
		// becomes 2, and SMS record slot 1 matches it.
		assertEquals("10660000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(100000, canvas.logic.money);
		assertEquals(40, canvas.logic.itemnum[32]);
		assertEquals(2, sms.xiaofei);
		assertEquals(2, canvas.getsmsRecord(1)[1]);
		press(SOFT_RIGHT);
		// A count of 1 in every slot fills the bag, so the same pack is refused and money stays at
		// 100000.
		for (int i = 0; i < GameLogic.BAGSIZE; i++) {
			canvas.logic.itemnum[i] = 1;
		}
		buy();
		assertEquals("道具包位不足。", sms.currentsendword[0]);
		assertEquals(100000, canvas.logic.money);
	}

	@Test
	public void aFreeGiftIsGivenOnceAndNeedsNoSms() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		sms.changeSmsstate(0);
		sms.xiaofei = 12;
		press(DOWN, DOWN, SOFT_LEFT);
		buy();
		// The gift gives 20 of item 19 with no SMS sent. A second claim is refused, and the count
		// stays at 20.
		assertEquals("领取成功。", sms.currentsendword[0]);
		assertEquals(20, canvas.logic.itemnum[19]);
		assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		press(SOFT_RIGHT, SOFT_LEFT);
		assertEquals("已领取该礼包。", sms.currentsendword[0]);
		assertTrue(sms.iscommand);
		assertEquals(20, canvas.logic.itemnum[19]);
	}

	void die() {
		// Dying on fight map 0 opens offer 2, the revive.
		canvas.mapm.changeMap(0, 0, 1, 2);
		frames(22);
		canvas.rolem.playerbox.shengming[0] = 0;
		canvas.rolem.playerbox.alivestate = 0;
		frames(1);
		assertEquals(GAMESTATE_SMS, canvas.gamestate);
		assertEquals(2, sms.sendindex);
	}

	@Test
	public void theReviveBoughtRestoresThePlayerInTheFight() {
		die();
		buy();
		press(SOFT_RIGHT);
		Role p = canvas.rolem.playerbox;
		assertEquals(GAMESTATE_FIGHT, canvas.gamestate);
		assertEquals(1, p.alivestate);
		// The revive puts the fight back with life at the base value.
		assertEquals(p.baseshengming[0], p.shengming[0]);
	}

	@Test
	public void theStoryStaysClosedUntilUnlocked() {
		canvas.mapm.changeMap(0, 0, 1, 2);
		frames(22);
		// Moving from map 0 to map 1 without the unlock opens offer 3, and backing out stays on
		// map 0.
		canvas.mapm.changeMap(0, 1, 0, 1);
		assertEquals(3, sms.sendindex);
		press(SOFT_RIGHT);
		assertEquals(GAMESTATE_FIGHT, canvas.gamestate);
		assertEquals(0, canvas.mapm.mapindex);
		canvas.mapm.changeMap(0, 1, 0, 1);
		// Buying the unlock sets slot 0 of the SMS record, and the same map change then reaches
		// map 1.
		buy();
		press(SOFT_RIGHT);
		assertEquals(1, canvas.getsmsRecord(1)[0]);
		canvas.mapm.changeMap(0, 1, 0, 1);
		assertEquals(1, canvas.mapm.mapindex);
	}

	@Test
	public void aSaveIsListedAndContinueRestoresIt() {
		GameLogic logic = canvas.logic;
		RoleManager rm = canvas.rolem;
		// Sets up village map 18, a position, money, an item count, a chest, the sword and the
		// second free gift, then saves from the menu.
		canvas.mapm.changeMap(0, 18, 0, 0);
		rm.RPGplayerbox.setposition(100, 0, 200);
		logic.money = 1234;
		logic.itemnum[5] = 7;
		canvas.mapm.RPGcheststate[0][0] = 1;
		rm.xiexiawuqi();
		rm.zhuangbeiwuqi((byte) 1);
		sms.mianfeilibao2 = 1;
		press(SOFT_LEFT, DOWN, DOWN, DOWN, DOWN, FIRE);
		frames(1);
		// The save has run once savestate reads 2.
		assertEquals(2, logic.savestate);
		canvas.menu.initMenu();
		// initMenu now lists continue first and reads the saved state as the village.
		assertEquals(0, canvas.menu.menudata[0]);
		assertEquals(GAMESTATE_VILLAGE, canvas.menu.savegamestate);
		start(1);
		// Read again after start(1), so the checks look at the object the canvas holds after
		// loading.
		logic = canvas.logic;
		assertEquals(GAMESTATE_VILLAGE, canvas.gamestate);
		assertEquals(18, canvas.mapm.mapindex);
		assertEquals(100, rm.RPGplayerbox.spritex);
		assertEquals(200, rm.RPGplayerbox.spritez);
		assertEquals(1234, logic.money);
		assertEquals(7, logic.itemnum[5]);
		assertEquals(1, canvas.mapm.RPGcheststate[0][0]);
		// The weapon comes back as the same weapondata[1] entry, with wugong at 40 as in the sword
		// test.
		assertSame(logic.weapondata[1], rm.weaponattribute);
		assertEquals(40, rm.wugong[0]);
		assertEquals(1, sms.mianfeilibao2);
	}
}
