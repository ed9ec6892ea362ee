package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 计费查询: 本次操作需要的豆数和充值短信条数
 */
public class ChargeResponse extends Message {
	/** 需要发送的充值短信条数 */
	public int smsNeeded;

	/** 本次需要消耗的豆数 */
	public int beanCost;

	/**
	 * @param type 计费类型(2应战, 5上传积分)
	 * @param count 次数
	 */
	ChargeResponse(final int type, final int count) {
		super("charge");
		put("type", type);
		put("count", count);
	}

	@Override
	void parse(final JSONObject data) {
		this.smsNeeded = data.optInt("smsNeeded");
		this.beanCost = data.optInt("beanCost");
	}
}
