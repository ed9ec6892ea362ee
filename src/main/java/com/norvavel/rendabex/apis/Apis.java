/*
 * Process-wide singleton that wires up the SDK services. init stores the free count and context,
 * creates the hall, user and charge services, and logs in. It then copies the identifiers into the
 * hall config, passes the user's charge key to the charge service, and starts MsgPushInfoService.
 * The service getters return null until init has run.
 */
package com.norvavel.rendabex.apis;

import android.content.Context;
import android.content.Intent;

import com.rendabex.sdk.UserService;
import com.rendabex.sdk.PlayerInfo;
import com.rendabex.sdk.FeatureFlags;
import com.rendabex.sdk.GameActivator;
import com.rendabex.sdk.GameHallImpl;
import com.norvavel.rendabex.MsgPushInfoService;

public class Apis {

	private static final Apis _instance = new Apis();

	private Context _context;

	private UserService userService;
	private GameHallService gamehallService;
	private GameActivator chargeservice;
	private RendaBexListener game;
	public static PlayerInfo MYSELF;
	public static int mFreeCount;

	private Apis() {
		
	}

	public static Apis getInstance() {
		return _instance;
	}

	public void init(Context context, int count, String cpgameid, String channelid, String gameid, String key) {
		// Same as the full init, with login set to true.
		this.init(context, count, cpgameid, channelid, gameid, key, true);
	}

	public void init(Context context, int count, String cpgameid, String channelid, String gameid, String key, boolean login) {
		mFreeCount = count;
		_context = context;
		gamehallService = new GameHallImpl(context);
		userService = new UserService(context);
		chargeservice = new GameActivator();
		Apis.getInstance().getUserService().login(cpgameid, channelid, gameid, key, login);
		// Mapping to note: config.gameId receives cpgameid and config.cpId receives gameid, while
		// channelId receives channelid.
		Apis.getInstance().getGamehallService().getConfig().gameId = cpgameid;
		Apis.getInstance().getGamehallService().getConfig().channelId = channelid;
		Apis.getInstance().getGamehallService().getConfig().cpId = gameid;
		Apis.getInstance().getGamehallService().getConfig();
		// User info is read right after login; its chargeKey configures the charge service.
		FeatureFlags minfo = Apis.getInstance().getUserService().getUserInfo();
		Apis.getInstance().getChargeService().parseValues(minfo.chargeKey);
		
		Intent msgIntent = new Intent(context, MsgPushInfoService.class);
		context.startService(msgIntent);
	}

	public static final String getUIVersion() {
		return "rendabex_sdk_ui_global_v1.0";
	}

	public static final String getSDKVersion() {
		return "3.1";
	}

	public static String getGreet() {
		// Falls back to a not-initialised message while FeatureFlags.greeting is null.
		return FeatureFlags.greeting != null ? FeatureFlags.greeting : "游戏未初始化..";
	}

	public UserService getUserService() {
		return this.userService;
	}

	public GameHallService getGamehallService() {
		return this.gamehallService;
	}

	public GameActivator getChargeService() {
		return this.chargeservice;
	}

	public Context getContext() {
		return this._context;
	}

	public void setGameListener(RendaBexListener game) {
		this.game = game;
	}

	public RendaBexListener getGameListener() {
		return this.game;
	}
}
