package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 启动单机游戏侦听器
 * 即此监听器要完成撤销对话框、并启动单机游戏两件事
 */
final class StartSingleGameListener implements DialogInterface.OnClickListener {
	/** 分数结果处理器 */
	private ScoreResultHandler owner;
	
	/** 活动 */
	private final Activity activity;
	
	/**
	 * 构造方法
	 * @param owner 分数结果处理器
	 * @param activity 活动
	 */
	StartSingleGameListener(final ScoreResultHandler owner, final Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialog, final int i) {
		// 撤销对话框
		dialog.cancel();
		
		// 启动单机游戏
		this.owner.sdk.startSingleGame(this.activity);
	}
}
