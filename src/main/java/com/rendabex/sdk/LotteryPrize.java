/*
 * One prize parsed from JSON; missing strings become empty and missing numbers 0, with value kept
 * as a string while id and both costs are ints.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 奖品
 */
public class LotteryPrize {
	public int id;
	public String name;
	public String description;
	public String value;
	public int drawCost;
	public int exchangeCost;

	LotteryPrize(final JSONObject o) {
		this.id = o.optInt("id");
		this.name = o.optString("name");
		this.description = o.optString("description");
		this.value = o.optString("value");
		this.drawCost = o.optInt("drawCost");
		this.exchangeCost = o.optInt("exchangeCost");
	}
}
