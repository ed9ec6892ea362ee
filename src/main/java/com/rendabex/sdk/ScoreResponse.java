/*
 * Sends op score with score and result; parse keeps ticketCount as the reply's text and gameScore
 * as an int, empty and 0 when absent.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 单机上传积分, 应答带回得分和奖券号码
 */
public class ScoreResponse extends Message {
	/** 是否新会员(首次上传) */
	public boolean newMember;

	public String ticketCount;
	public int gameScore;

	ScoreResponse(final String score, final String result) {
		super("score");
		put("score", score);
		put("result", result);
	}

	@Override
	void parse(final JSONObject data) {
		this.ticketCount = data.optString("ticketCount");
		this.gameScore = data.optInt("gameScore");
	}
}
