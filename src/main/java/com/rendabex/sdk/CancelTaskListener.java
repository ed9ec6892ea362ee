package com.rendabex.sdk;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 取消任务侦听器
 */
final class CancelTaskListener implements DialogInterface.OnCancelListener {
	/** 是否可取消 */
	private final boolean cancelable;
	
	/** 任务 */
	private final AsyncTask task;
	
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param cancelable 是否可取消
	 * @param task 任务 
	 */
	CancelTaskListener(final GameHallImpl sdk, final boolean cancelable, final AsyncTask task) {
		this.cancelable = cancelable;
		this.task = task;
	}

	/** 进行取消 */
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		if (this.cancelable) {
			this.task.cancel(true);
		}
	}
}
