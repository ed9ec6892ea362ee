/*
 * Sends op battlescore with battleid, score and result; parse maps the reply's battles array to
 * Battle objects, leaving battles null when the array is absent.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

import java.util.List;

/**
 * 应战者上传本局分数, 应答带回战书的战况
 */
public class PaymentRequest extends Message {
	/** 战书(Battle) */
	public List battles;

	PaymentRequest(final String battleId, final String score, final String result) {
		super("battlescore");
		put("battleid", battleId);
		put("score", score);
		put("result", result);
	}

	@Override
	void parse(final JSONObject data) {
		this.battles = list(data.optJSONArray("battles"), Battle::new);
	}
}
