/*
 * Copies a player's profile out of a JSON object; absent strings become empty and absent numbers
 * 0.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 玩家资料
 */
public class PlayerInfo {
	public String userId;
	public String nickname;
	public String phone;
	/** 金牌 */
	public int gold;
	/** tom豆(游戏豆) */
	public int tomBeans;
	public int freeCount;

	PlayerInfo(final JSONObject o) {
		this.userId = o.optString("userId");
		this.nickname = o.optString("nickname");
		this.phone = o.optString("phone");
		this.gold = o.optInt("gold");
		// The bean count comes from the key beans.
		this.tomBeans = o.optInt("beans");
		this.freeCount = o.optInt("freeCount");
	}
}
