/*
 * Requests "merit" and parses the player name, win count, and the received and sent battle arrays
 * into Battle lists.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 我的战功: 战绩和收到、发出的战书
 */
public class MeritInfo extends Message {
	public String playerName;
	public int winCount;
	public List receivedBattles;
	public List sentBattles;

	MeritInfo() {
		super("merit");
	}

	@Override
	void parse(final JSONObject data) {
		this.playerName = data.optString("playerName");
		this.winCount = data.optInt("winCount");
		// Both arrays use the same Battle parser; only the key tells received from sent books.
		this.receivedBattles = list(data.optJSONArray("receivedBattles"), Battle::new);
		this.sentBattles = list(data.optJSONArray("sentBattles"), Battle::new);
	}
}
