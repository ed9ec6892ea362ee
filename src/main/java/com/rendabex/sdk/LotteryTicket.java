/*
 * One lottery ticket parsed from JSON; won and multiplier default to 0 and the strings to empty
 * when absent.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 抽奖券
 */
public class LotteryTicket {
	public String numbers;
	/** 1为中奖 */
	public int won;
	public String prize;
	public int multiplier;

	LotteryTicket(final JSONObject o) {
		this.numbers = o.optString("numbers");
		this.won = o.optInt("won");
		this.prize = o.optString("prize");
		this.multiplier = o.optInt("multiplier");
	}
}
