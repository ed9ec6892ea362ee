/*
 * Turns an SMS job's result into one of two actions, with a toast as the failure fallback.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * 短信结果处理: 成功、失败各调用回调
 */
final class ScoreRunResultHandler implements ResultCallback {
	private final Activity activity;
	private final ActionCallback onSuccess;
	private final ActionCallback onFailure;

	ScoreRunResultHandler(final RechargeGuardListener listener, final Activity activity, final ActionCallback onSuccess, final ActionCallback onFailure) {
		this.activity = activity;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	@Override
	public final void onResult(final Object result) {
		// Only Boolean.TRUE counts as success; null or FALSE goes to onFailure when given,
		// otherwise to a short toast, while success without onSuccess does nothing.
		if (Boolean.TRUE.equals(result)) {
			if (this.onSuccess != null) {
				this.onSuccess.execute();
			}
		} else if (this.onFailure != null) {
			this.onFailure.execute();
		} else {
			Toast.makeText(this.activity, "短信发送失败", Toast.LENGTH_SHORT).show();
		}
	}
}
