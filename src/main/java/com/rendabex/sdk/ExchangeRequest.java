/*
 * Sends an "exchange" request of the given kind for a prize id; parse keeps the remaining gold
 * from the reply.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 兑奖请求(1兑换奖品, 2兑换邮乐卡), 应答带回剩余金牌
 */
public class ExchangeRequest extends Message {
	public int gold;

	ExchangeRequest(final int kind, final String prizeId) {
		super("exchange");
		put("kind", kind);
		put("prize", prizeId);
	}

	@Override
	void parse(final JSONObject data) {
		this.gold = data.optInt("gold");
	}
}
