/*
 * Runs the callback when the dialog it is set on is cancelled, whether by Back or by a cancel()
 * call such as ScoreDialogTask's.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * 对话框关闭时调用回调
 */
final class ScoreCancelListener implements DialogInterface.OnCancelListener {
	private final ScoreDialogCallback callback;

	ScoreCancelListener(final ScoreDialogInfo info, final ScoreDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		this.callback.execute();
	}
}
