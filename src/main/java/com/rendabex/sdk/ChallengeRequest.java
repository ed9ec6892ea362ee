/*
 * Builds the "challenge" request; every argument is sent as given, with the player ids joined into
 * one string.
 */
package com.rendabex.sdk;

import android.text.TextUtils;

/**
 * 下战书请求, 应答数据是新战书的编号
 */
public class ChallengeRequest extends Message {

	ChallengeRequest(final String type, final String count, final String cost, final String title, final String[] players, final String name) {
		super("challenge");
		put("type", type);
		put("count", count);
		put("cost", cost);
		put("title", title);
		// For example, ids a and b are sent as "a,b".
		put("players", TextUtils.join(",", players));
		put("name", name);
	}
}
