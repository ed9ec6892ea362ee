package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 充值侦听器
 * 点击后撤销对话框，有SIM卡时在后台执行任务
 */
final class RechargeGuardListener implements DialogInterface.OnClickListener {
	/** 游戏大厅实现 */
	private GameHallImpl sdk;
	
	/** 活动 */
	private final Activity activity;
	
	/** 后台执行时使用的文本 */
	private final String gameData;
	
	/** 传给后台任务的第一个数值 */
	private final int score;
	
	/** 传给后台任务的第二个数值 */
	private final int value;
	
	/** 传给后台任务的标记 */
	private final boolean flag;
	
	/** 成功回调 */
	private final ActionCallback onSuccess;
	
	/** 失败回调 */
	private final ActionCallback onFailure;
	
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param activity 活动
	 * @param gameData 后台执行时使用的文本
	 * @param score 传给后台任务的第一个数值
	 * @param value 传给后台任务的第二个数值
	 * @param flag 传给后台任务的标记
	 * @param onSuccess 成功回调
	 * @param onFailure 失败回调
	 */
	RechargeGuardListener(final GameHallImpl sdk, final Activity activity, final String gameData, final int score, final int value, final boolean flag, final ActionCallback onSuccess, final ActionCallback onFailure) {
		this.sdk = sdk;
		this.activity = activity;
		this.gameData = gameData;
		this.score = score;
		this.value = value;
		this.flag = flag;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	/** 处理点击 */
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		// 撤销对话框
		dialogInterface.cancel();

		// 如果有SIM卡
		if (GameHallImpl.checkSimState(this.activity)) {
			this.sdk.runWithProgress(this.activity, this.gameData, new ScoreRunTask(this, this.score, this.value, this.activity, this.flag), new ScoreRunResultHandler(this, this.activity, this.onSuccess, this.onFailure), false);
		}
		// 没有SIM卡则不做处理
	}
}
