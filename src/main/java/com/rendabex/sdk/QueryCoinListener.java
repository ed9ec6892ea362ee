/*
 * Dialog button handler: whichever button it is set on, a click opens GameHallImpl's recharge
 * dialog for the stored activity with a bean-query progress text.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 查取游戏豆按钮: 发短信查取
 */
final class QueryCoinListener implements DialogInterface.OnClickListener {
	private final GameHallImpl impl;
	private final Activity activity;

	QueryCoinListener(final GameHallImpl impl, final Activity activity) {
		this.impl = impl;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.impl.showRechargeDialog(this.activity, "正在查取tom豆...", 2, 1, null, null, true);
	}
}
