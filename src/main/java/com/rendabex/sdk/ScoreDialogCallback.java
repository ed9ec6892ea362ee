/*
 * Action that starts RendaBex from the stored activity when executed; ScoreCancelListener runs
 * such a callback on a dialog's cancel.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.norvavel.rendabex.RendaBex;

/**
 * 上传积分成功的对话框关闭后回到对战大厅
 */
final class ScoreDialogCallback implements ActionCallback {
	private final Activity activity;

	ScoreDialogCallback(final ScoreUploadResultHandler handler, final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		this.activity.startActivity(new Intent(this.activity, RendaBex.class));
	}
}
