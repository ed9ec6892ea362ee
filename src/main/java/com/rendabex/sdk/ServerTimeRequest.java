/*
 * Sends op time with no parameters; time stays empty when the reply omits it.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 服务器时间
 */
public class ServerTimeRequest extends Message {
	public String time;

	ServerTimeRequest() {
		super("time");
	}

	@Override
	void parse(final JSONObject data) {
		this.time = data.optString("time");
	}
}
