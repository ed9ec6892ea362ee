/*
 * Requests "battlebooks" of the given type and parses the reply into a battles list and a players
 * list.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 战书列表: 类型1为收到的战书, 0为可以挑战的玩家
 */
public class BattleBookList extends Message {
	/** 收到的战书(Battle) */
	public List battles;

	/** 玩家(PlayerInfo) */
	public List players;

	BattleBookList(final int type) {
		super("battlebooks");
		put("type", type);
	}

	@Override
	void parse(final JSONObject data) {
		// Both arrays are parsed whatever type was requested; the type only shapes what the server
		// returns.
		this.battles = list(data.optJSONArray("battles"), Battle::new);
		this.players = list(data.optJSONArray("players"), PlayerInfo::new);
	}
}
