/*
 * Sends op message with the given id; optString leaves text empty when the reply lacks it.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 取推送消息, 没有消息时text为空
 */
public class MessageRequest extends Message {
	public String text;

	MessageRequest(final String id) {
		super("message");
		put("id", id);
	}

	@Override
	void parse(final JSONObject data) {
		this.text = data.optString("text");
	}
}
