/*
 * Sends the "balance" operation; parse keeps the reply's balance, which reads as 0 when absent.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 余额查询
 */
public class BalanceRequest extends Message {
	public int balance;

	BalanceRequest() {
		super("balance");
	}

	@Override
	void parse(final JSONObject data) {
		this.balance = data.optInt("balance");
	}
}
