/*
 * Sends a "draw" request with item, prize, medal count and type; the reply gives the ticket
 * number, draw time and remaining gold, which default to empty strings or 0.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 抽奖请求, 应答带回奖券号码、开奖时间和剩余金牌
 */
public class DrawResult extends Message {
	public String ticketNumber;
	public String drawTime;
	public int gold;

	DrawResult(final String itemId, final String prizeId, final int medalCount, final int type) {
		super("draw");
		put("item", itemId);
		put("prize", prizeId);
		put("medal", medalCount);
		put("type", type);
	}

	@Override
	void parse(final JSONObject data) {
		this.ticketNumber = data.optString("ticketNumber");
		this.drawTime = data.optString("drawTime");
		this.gold = data.optInt("gold");
	}
}
