/*
 * Contract for the game hall: account and activation checks, balance, battle lists and templates,
 * score reporting, lotteries and prizes, rankings, exchanges, and dialogs that run battles or
 * recharges on a given Activity. Apis assigns a GameHallImpl to this type and hands it out through
 * getGamehallService. Apis.init writes the cp, game and channel identifiers into the object
 * returned by getConfig, making one getConfig call per field.
 */
package com.norvavel.rendabex.apis;

import android.app.Activity;

import com.rendabex.sdk.ActionCallback;
import com.rendabex.sdk.BalanceRequest;
import com.rendabex.sdk.DrawResult;
import com.rendabex.sdk.ExchangeRequest;
import com.rendabex.sdk.GameInfo;
import com.rendabex.sdk.GameStats;
import com.rendabex.sdk.MeritInfo;
import com.rendabex.sdk.GameList;
import com.rendabex.sdk.BattleBookList;
import com.rendabex.sdk.MessageRequest;
import com.rendabex.sdk.LotteryResponse;
import com.rendabex.sdk.LotteryInfo;
import com.rendabex.sdk.RankRequest;
import com.rendabex.sdk.ServerTimeRequest;
import com.rendabex.sdk.FinishCallback;
import com.rendabex.sdk.Battle;
import com.rendabex.sdk.UpdateInfo;

import java.util.List;

public interface GameHallService {

	String getUserId();

	boolean isActivated(String userId);

	BalanceRequest fetchBalance();

	BattleBookList getBattleList(int type);

	void startSingleGame(Activity activity);

	ServerTimeRequest fetchServerTime();

	MessageRequest fetchMessage(String id);

	int reportData(String battleId, String score, String result);

	DrawResult requestLottery(String itemId, String prizeId, int medalCount, int battleType);

	LotteryInfo getPrizeInfo(String recordId);

	MeritInfo getMeritInfo();

	Battle fetchBattleTemplate(String battleId);

	RankRequest queryRank(String userToken, int recordId);

	/**
	 * Shows a confirmation for the given amount and battle list; the outcome is reported through
	 * callback.
	 */
	void showBattleConfirm(Activity activity, String amount, List battles, FinishCallback callback);

	GameList getGameList(int battleType, int recordId);

	void startBattle(Activity activity, Battle result);

	/**
	 * The outcome arrives through successCallback or failCallback; needCheckStat is passed on to
	 * the implementation.
	 */
	void showRechargeDialog(Activity activity, String title, int amount, int battleType, ActionCallback successCallback, ActionCallback failCallback, boolean needCheckStat);

	/**
	 * Same inputs as showRechargeDialog plus four extra key strings.
	 */
	void showBindPhoneDialog(Activity activity, String title, int amount, int battleType, ActionCallback successCallback, ActionCallback failCallback, boolean needCheckStat,
			String key0, String key1, String key2, String key3);

	GameInfo getConfig();

	GameStats getStats();

	LotteryResponse getWinnerList(int recordId);
	
	UpdateInfo getHallInfo();

	String getWeeklyPrizeInfo();

	/** kind 1: exchange the prize prizeId for gold; kind 2: exchange gold for a gift card. */
	ExchangeRequest exchange(int kind, String prizeId);

	String getGiftCardInfo();

}
