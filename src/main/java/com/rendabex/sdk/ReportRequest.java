package com.rendabex.sdk;

/**
 * 下战书者上传本局分数
 */
public class ReportRequest extends Message {

	ReportRequest(final String battleId, final String score, final String result) {
		super("battlescore");
		put("battleid", battleId);
		put("score", score);
		put("result", result);
	}
}
