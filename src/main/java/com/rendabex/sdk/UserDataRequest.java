/*
 * Reads the hall reply: game count and balance, an optional profile, the player's text fields, and
 * the update details copied into the final info object, which parse fills in place so any holder
 * of it sees the new values.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 大厅信息; 大厅显示的字段直接装进info
 */
public class UserDataRequest extends Message {
	public String gamesRaw;
	public int games;
	public String balanceRaw;
	public int balance;
	public PlayerInfo profile;
	public String userId;
	public String nickname;
	public String level;
	public String rank;
	public String version;
	public final UpdateInfo info = new UpdateInfo();

	UserDataRequest() {
		super("hall");
	}

	@Override
	void parse(final JSONObject data) {
		// A null default keeps the raw value null when the key is absent; ValueParser.toInt then
		// gets 0 as its fallback.
		this.gamesRaw = data.optString("games", null);
		this.games = ValueParser.toInt(this.gamesRaw, 0);
		this.balanceRaw = data.optString("balance", null);
		this.balance = ValueParser.toInt(this.balanceRaw, 0);
		final JSONObject p = data.optJSONObject("profile");
		this.profile = p == null ? null : new PlayerInfo(p);
		this.userId = data.optString("userId");
		this.nickname = data.optString("nickname");
		this.level = data.optString("level");
		this.rank = data.optString("rank");
		this.version = data.optString("version");
		this.info.warBookCount = data.optInt("warBookCount");
		this.info.playerCount = data.optInt("playerCount");
		this.info.announcement = data.optString("announcement");
		this.info.forceUpdate = data.optInt("forceUpdate") == 1;
		this.info.message = data.optString("message");
		this.info.downloadUrl = data.optString("downloadUrl");
	}
}
