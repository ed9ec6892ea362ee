/*
 * One lottery issue parsed from JSON: number, draw date, summary, and three arrays turned into
 * prize and ticket lists by Message.list.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 一期抽奖: 开奖日期、奖项和我的抽奖券
 */
public class LotteryIssue {
	public int issueNo;
	public String drawDate;
	/** 金牌奖(LotteryPrize) */
	public List prizes;
	/** 标准奖(LotteryPrize) */
	public List standardPrizes;
	/** 我的抽奖券(LotteryTicket) */
	public List tickets;
	public String summary;

	LotteryIssue(final JSONObject o) {
		this.issueNo = o.optInt("issueNo");
		this.drawDate = o.optString("drawDate");
		this.prizes = Message.list(o.optJSONArray("prizes"), LotteryPrize::new);
		// Both prize arrays use the LotteryPrize type; only the key tells gold prizes from
		// standard ones.
		this.standardPrizes = Message.list(o.optJSONArray("standardPrizes"), LotteryPrize::new);
		this.tickets = Message.list(o.optJSONArray("tickets"), LotteryTicket::new);
		this.summary = o.optString("summary");
	}
}
