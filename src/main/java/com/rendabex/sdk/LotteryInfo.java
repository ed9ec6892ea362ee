/*
 * Requests the "prizezone" for an id; the reply's nested response object, when present, is parsed
 * into a LotteryResponse.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 奖品专区: 本期奖品和邮乐卡兑换率("金牌:元")
 */
public class LotteryInfo extends Message {
	public String exchangeInfo;
	public LotteryResponse response;

	LotteryInfo(final String id) {
		super("prizezone");
		put("id", id);
	}

	@Override
	void parse(final JSONObject data) {
		this.exchangeInfo = data.optString("exchangeInfo");
		final JSONObject r = data.optJSONObject("response");
		if (r != null) {
			// This LotteryResponse is built only to parse into; its period 0 parameter is never
			// sent.
			this.response = new LotteryResponse(0);
			this.response.parse(r);
		}
	}
}
