/*
 * AsyncTask that runs a BackgroundJob off the main thread. Afterwards it dismisses an optional
 * progress dialog and hands the job's return value to a ResultCallback on the main thread. A job
 * exception is only logged and becomes a null result, so the callback must cope with null.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

/**
 * 提交任务，进行异步提交
 */
final class SubmitTask extends AsyncTask {
	/** 任务 */
	private final BackgroundJob job;
	
	/** 活动 */
	private final Activity activity;
	
	/** 进度对话框 */
	private final ProgressDialog progressDialog;
	
	/** 结果处理回调 */
	private final ResultCallback callback;

	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param job 工作
	 * @param activity 活动
	 * @param progressDialog 进度对话框
	 * @param callback 结果处理回调
	 */
	SubmitTask(final GameHallImpl sdk, final BackgroundJob job, final Activity activity, final ProgressDialog progressDialog, final ResultCallback callback) {
		super();
		this.job = job;
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.callback = callback;
	}

	/** 在后台执行工作 */
	@Override
	protected final Object doInBackground(final Object... params) {
		Object result = null;
		// 异常处理
		if (this.job == null){
			Toast.makeText(this.activity, "回调不能为空", Toast.LENGTH_SHORT);
			// With no job the task cancels itself; a cancelled AsyncTask runs onCancelled instead
			// of onPostExecute, so the callback is not called.
			this.cancel(true);
		} else {
			try {
				result = this.job.execute();
			} catch (Exception e) {
				// The result stays null here, and onPostExecute still passes it to the callback.
				Log.d("GameHallServiceImpl_doAsync", e.toString());
			}
		}
		return result;
	}

	/** 结果处理 */
	@Override
	protected final void onPostExecute(final Object result) {
		// The progress dialog is optional; callers may pass null when no progress is shown.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		this.callback.onResult(result);
	}
}
