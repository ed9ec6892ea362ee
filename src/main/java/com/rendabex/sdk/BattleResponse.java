/*
 * Sends an "accept" request with the battle id, player id and session token; the reply's name
 * field becomes battleId and its score the owed beans.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 应战请求, 应答带回战书编号
 */
public class BattleResponse extends Message {
	/** 战书编号, 上传分数时使用 */
	public String battleId;

	/** 欠的豆数 */
	public int score;

	BattleResponse(final String battleId, final String playerId, final String sessionToken) {
		super("accept");
		put("battleid", battleId);
		put("playerid", playerId);
		put("token", sessionToken);
	}

	@Override
	void parse(final JSONObject data) {
		// The battle id is read from the reply's name field.
		this.battleId = data.optString("name");
		this.score = data.optInt("score");
	}

	/** 应战后上传分数的进度框可以取消, 同其它上传分数 */
	boolean isSilent() {
		return true;
	}
}
