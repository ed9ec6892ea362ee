/*
 * Handles the button on the activation-success dialog. It dismisses the dialog, stores an
 * activated flag in the private preferences file, then enters the single-player game through the
 * hall implementation reachable from the callback.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 已激活标记侦听器
 * 此侦听器的作用是标记用户已激活，并启动游戏
 */
final class ActivatedFlagListener implements DialogInterface.OnClickListener {
	/** 成功对话框回调 */
	private SuccessDialogCallback callback;
	
	/** 活动 */
	private final Activity activity;
	
	/**
	 * 构造方法
	 * @param callback 成功对话框回调
	 * @param activity 活动
	 */
	ActivatedFlagListener(final SuccessDialogCallback callback, final Activity activity) {
		// Only the callback is kept, and its sdk field supplies both the context and the hall for
		// the game entry.
		this.callback = callback;
		this.activity = activity;
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		// 关闭对话框
		dialogInterface.dismiss();
		
		// 设置激活标记
		this.callback.sdk.context.getSharedPreferences("rendabex", 0).edit()
			.putBoolean("activited", true).commit();
		
		// 进入单机游戏
		GameHallImpl.enterSingleGame(this.callback.sdk, this.activity);
	}
}
