/*
 * Sends count SMS messages tagged with type and the uid saved by login, returning Boolean.TRUE or
 * FALSE.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.telephony.SmsManager;

/**
 * 短信工作: 发送count条短信(type 0激活, 1充值, 2查取/绑定手机), 返回是否发送成功
 */
final class ScoreRunTask implements BackgroundJob {
	private final int count;
	private final int type;
	private final Activity activity;

	ScoreRunTask(final RechargeGuardListener listener, final int count, final int type, final Activity activity, final boolean flag) {
		this.count = count;
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final Object execute() {
		final String uid = this.activity.getSharedPreferences("rendabex", 0).getString("uid", "");
		try {
			for (int i = 0; i < this.count; i++) {
				// For type 1 and uid u42 the body is RB1 u42; no sent or delivery intent is
				// passed, so TRUE only means no exception was thrown.
				SmsManager.getDefault().sendTextMessage("10660000000", null, "RB" + this.type + " " + uid, null, null);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}
}
