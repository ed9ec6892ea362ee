/*
 * Confirm-button handler for the new-member dialog built in ScoreResultHandler. It starts the
 * imported game activity with a plain explicit intent built from the stored activity.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvavel.rendabex.RendaBex;

/**
 * 重启游戏点击监听器
 */
final class RestartGameOnClickListener implements DialogInterface.OnClickListener {
	/** 活动 */
	private final Activity activity;
	
	/**
	 * 构造方法
	 * @param owner 所有者
	 * @param activity 活动
	 */
	RestartGameOnClickListener(final ScoreResultHandler owner, final Activity activity) {
		// Only the activity is kept; it is both the intent's context and the object that starts
		// it.
		this.activity = activity;
	}
	
	/** 处理点击事件 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 重新启动游戏
		final Intent intent = new Intent(this.activity, RendaBex.class);
		this.activity.startActivity(intent);
	}
}
