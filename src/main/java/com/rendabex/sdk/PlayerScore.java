/*
 * Reads a player's battle score from JSON; finished holds only when the field equals 1, absent
 * meaning false.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 玩家在战书中的得分
 */
public class PlayerScore {
	public String userId;
	public String userName;
	public int score;
	public boolean finished;

	PlayerScore(final JSONObject o) {
		this.userId = o.optString("userId");
		this.userName = o.optString("userName");
		this.score = o.optInt("score");
		this.finished = o.optInt("finished") == 1;
	}
}
