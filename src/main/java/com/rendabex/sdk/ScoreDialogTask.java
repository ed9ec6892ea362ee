/*
 * Sleeps in the background for info.seconds, then cancels the dialog from onPostExecute on the UI
 * thread.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.os.AsyncTask;

/**
 * 显示秒数过后关闭对话框
 */
final class ScoreDialogTask extends AsyncTask<Void, Void, Void> {
	private final ScoreDialogInfo info;
	private final AlertDialog dialog;

	ScoreDialogTask(final ScoreDialogInfo info, final AlertDialog dialog) {
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	protected final Void doInBackground(final Void... params) {
		try {
			// 1000L keeps the product a long; an interrupt just ends the wait early and the dialog
			// still closes.
			Thread.sleep(this.info.seconds * 1000L);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Void result) {
		this.dialog.cancel();
	}
}
