package com.norvavel.rendabex.apis;

import android.app.Activity;

import com.rendabex.sdk.ActionCallback;
import com.rendabex.sdk.RoomInfo;
import com.rendabex.sdk.DrawResult;
import com.rendabex.sdk.MeritInfo;
import com.rendabex.sdk.GameList;
import com.rendabex.sdk.BattleBookList;
import com.rendabex.sdk.BattleInfo;
import com.rendabex.sdk.LotteryResponse;
import com.rendabex.sdk.LotteryInfo;
import com.rendabex.sdk.MailBox;
import com.rendabex.sdk.ShopInfo;
import com.rendabex.sdk.FinishCallback;
import com.rendabex.sdk.Battle;
import com.rendabex.sdk.ConfigStore;
import com.rendabex.sdk.UpdateInfo;
import com.rendabex.sdk.PlayerStats;

import java.util.List;

/**
 * Battle hall backend; Apis.init supplies a GameHallImpl.
 */
public interface GameHallService {

	String getSessionId();

	boolean isLoggedIn(String userId);

	MailBox getMailBox();

	BattleBookList getItemInfo(int itemId);

	void startSingleGame(Activity activity);

	BattleInfo getBattleInfo();

	ShopInfo getShopInfo(String itemId);

	int checkRoomStatus(String itemId, String roomId, String userToken);

	DrawResult createRoom(String itemId, String userToken, int medalCount, int battleType);

	LotteryInfo getPlayerList(String recordId);

	MeritInfo getHallInfo();

	Battle getGameResult(String itemId);

	RoomInfo getRoomInfo(String userToken, int recordId);

	/**
	 * callback is the FinishCallback handed in with the battles list and amount shown in the
	 * dialog.
	 */
	void showBattleDialog(Activity activity, String amount, List battles, FinishCallback callback);

	GameList getRankList(int battleType, int recordId);

	void showGameResult(Activity activity, Battle result);

	void startGame(Activity activity, String title, int amount, int battleType, ActionCallback successCallback, ActionCallback failCallback, boolean needCheckStat);

	/**
	 * Same inputs as startGame plus four extra key strings.
	 */
	void startGameWithParams(Activity activity, String title, int amount, int battleType, ActionCallback successCallback, ActionCallback failCallback, boolean needCheckStat,
			String key0, String key1, String key2, String key3);

	/**
	 * Apis.init writes gameId, channelId and cpId into the returned object. Those writes only
	 * persist if every call returns the same instance.
	 */
	ConfigStore getConfig();

	PlayerStats getPlayerStats();

	LotteryResponse getLevelInfo(int recordId);
	
	UpdateInfo getCountryList();

}
