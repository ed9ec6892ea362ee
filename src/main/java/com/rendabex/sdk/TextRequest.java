/*
 * Sends op text with the numeric type as text; text is empty when the reply omits it.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 文本(1服务条款, 2本周大奖, 3邮乐卡说明)
 */
public class TextRequest extends Message {
	public String text;

	TextRequest(final int type) {
		super("text");
		put("type", type);
	}

	@Override
	void parse(final JSONObject data) {
		this.text = data.optString("text");
	}
}
