/*
 * Requests the "games" operation for a page number and type, then parses the reply's categories
 * array into GameCategory objects.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 更多游戏列表, 按分类
 */
public class GameList extends Message {
	/** 分类(GameCategory) */
	public List categories;

	GameList(final int page, final int type) {
		super("games");
		put("page", page);
		put("type", type);
	}

	@Override
	void parse(final JSONObject data) {
		this.categories = list(data.optJSONArray("categories"), GameCategory::new);
	}
}
