/*
 * Holds one battle book built from a JSON object; each missing field becomes an empty string or 0
 * through the opt getters.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 战书
 */
public class Battle {
	public String battleId;
	/** 收到战书的玩家 */
	public String playerId;
	/** 应战凭证 */
	public String sessionToken;
	public String title;
	public String creatorId;
	public String creatorName;
	public int playerCount;
	public boolean ended;
	public String winnerId;
	public String winnerName;
	/** 胜者赢得的金牌 */
	public int winTokens;
	/** 各玩家得分(PlayerScore) */
	public List scores;

	Battle(final JSONObject o) {
		this.battleId = o.optString("battleId");
		this.playerId = o.optString("playerId");
		this.sessionToken = o.optString("sessionToken");
		this.title = o.optString("title");
		this.creatorId = o.optString("creatorId");
		this.creatorName = o.optString("creatorName");
		this.playerCount = o.optInt("playerCount");
		// The server sends ended as an integer; only 1 means ended, and any other value or a
		// missing key gives false.
		this.ended = o.optInt("ended") == 1;
		this.winnerId = o.optString("winnerId");
		this.winnerName = o.optString("winnerName");
		this.winTokens = o.optInt("winTokens");
		// Entries of the scores array are turned into PlayerScore objects by Message.list.
		this.scores = Message.list(o.optJSONArray("scores"), PlayerScore::new);
	}
}
