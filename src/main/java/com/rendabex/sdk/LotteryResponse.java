/*
 * Requests "winners" for a period; parse fills the issues, period, winners and bonus lists from
 * whichever arrays the reply carries.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 开奖结果: period>0取最近period期的中奖名单, 0取本期我的抽奖券.
 * 作为奖品专区的一部分时装载本期期号、大奖和奖金列表.
 */
public class LotteryResponse extends Message {
	/** 各期(LotteryIssue) */
	public List issues;

	/** 本期期号 */
	public int period;

	/** 本期大奖(LotteryPrize) */
	public List winners;

	/** 奖金(LotteryPrize) */
	public List bonusList;

	LotteryResponse(final int period) {
		super("winners");
		put("period", period);
	}

	@Override
	void parse(final JSONObject data) {
		this.issues = list(data.optJSONArray("issues"), LotteryIssue::new);
		this.period = data.optInt("period");
		this.winners = list(data.optJSONArray("winners"), LotteryPrize::new);
		this.bonusList = list(data.optJSONArray("bonusList"), LotteryPrize::new);
	}

	public boolean hasWinners() {
		// True only when the request succeeded and at least one issue arrived; winners and
		// bonusList are not checked.
		return isSuccess() && this.issues != null && this.issues.size() > 0;
	}
}
