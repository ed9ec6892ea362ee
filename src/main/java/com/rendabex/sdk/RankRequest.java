/*
 * Sends op rank with userid and the period as its decimal text; rank is 0 when the reply lacks it.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 排名查询
 */
public class RankRequest extends Message {
	/** 排名 */
	public int rank;

	RankRequest(final String userId, final int period) {
		super("rank");
		put("userid", userId);
		put("period", period);
	}

	@Override
	void parse(final JSONObject data) {
		this.rank = data.optInt("rank");
	}
}
