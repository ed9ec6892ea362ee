/*
 * Logs the player in and fetches the profile by posting a Message to the service URL through
 * HttpConnector and reading the reply right after request returns. Login copies the player,
 * greeting, more-games flag, charge key and free count into Apis, FeatureFlags and the hall
 * config; failures leave those untouched.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.util.Log;

import com.norvavel.rendabex.apis.Apis;

import org.json.JSONObject;

/**
 * 用户服务: 登录和个人资料
 */
public class UserService {
	private static final String URL = "http://service.example/cogame/v04/op.jsp";

	private final Context context;

	/** 登录得到的设置 */
	private final FeatureFlags userInfo = new FeatureFlags();

	public UserService(final Context context) {
		this.context = context;
	}

	/** 登录: 装载Apis.MYSELF、问候语、价格表、更多游戏开关和免费次数 */
	public void login(final String cpgameid, final String channelid, final String gameid, final String key, final boolean login) {
		final Message req = new Message("login");
		req.put("cpgameid", cpgameid);
		req.put("channelid", channelid);
		req.put("gameid", gameid);
		req.put("key", key);
		req.put("login", login ? 1 : 0);
		try {
			HttpConnector.getInstance().request(this.context, URL, req);
		} catch (MessageException e) {
			Log.w("rendabex", e.toString());
			return;
		}
		if (req.isSuccess()) {
			// The reply's data must be a JSONObject here, otherwise the cast throws.
			final JSONObject data = (JSONObject) req.data;
			Apis.MYSELF = new PlayerInfo(data);
			// commit writes the uid synchronously, so ScoreRunTask finds it as soon as login
			// returns.
			this.context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putString("uid", Apis.MYSELF.userId).commit();
			FeatureFlags.greeting = data.optString("greeting");
			FeatureFlags.moreGamesEnabled = data.optInt("moreGames") == 1;
			this.userInfo.chargeKey = data.optString("chargeKey");
			// Without a freeCount key the config falls back to Apis.mFreeCount.
			Apis.getInstance().getGamehallService().getConfig().freeCount = data.optInt("freeCount", Apis.mFreeCount);
		}
	}

	public FeatureFlags getUserInfo() {
		return this.userInfo;
	}

	/** 个人资料, 失败时为null */
	public PlayerInfo getProfile() {
		final Message req = new Message("profile");
		try {
			HttpConnector.getInstance().request(this.context, URL, req);
		} catch (MessageException e) {
			e.printStackTrace();
			return null;
		}
		return req.isSuccess() ? new PlayerInfo((JSONObject) req.data) : null;
	}
}
