package com.rendabex.sdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs a page's job in the background and hands its result to the callback on the main thread;
 * the progress dialog, when runTask set one, is dismissed first.
 */
final class BackgroundTask extends AsyncTask {

	private final BackgroundJob job;

	private final PageResultCallback callback;

	ProgressDialog dialog;

	BackgroundTask(BasePage page, BackgroundJob job, PageResultCallback callback) {
		this.job = job;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return job.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (dialog != null) {
			dialog.dismiss();
			BasePage.processing = false;
		}
		callback.onResult(result);
	}
}
