/*
 * A named category of games parsed from JSON, with its games array turned into GameInfo objects.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 游戏分类
 */
public class GameCategory {
	public String name;
	/** 游戏(GameInfo) */
	public List games;

	GameCategory(final JSONObject o) {
		this.name = o.optString("name");
		this.games = Message.list(o.optJSONArray("games"), GameInfo::new);
	}
}
