package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 充值回调
 */
final class RechargeCallback implements ActionCallback {
	/** 充值确认监听器 */
	private RechargeConfirmListener parent;

	/** 活动 */
	private final Activity activity;
	
	/** 游戏得分 */
	private final int score;
	
	/** 游戏自定义结果 */
	private final String gameData;
	
	/** 对话框 */
	private final DialogInterface dialog;
	
	/**
	 * 构造方法
	 * @param parent 充值确认监听器
	 * @param activity 活动
	 * @param score 游戏得分
	 * @param gameData 游戏自定义结果
	 * @param dialog 对话框
	 */
	RechargeCallback(final RechargeConfirmListener parent, final Activity activity, final int score, final String gameData, final DialogInterface dialog) {
		this.parent = parent;
		this.activity = activity;
		this.score = score;
		this.gameData = gameData;
		this.dialog = dialog;
	}

	/** 回调处理 */
	@Override
	public final void execute() {
		// 提交分数
		GameHallImpl.submitScoreNow(this.parent.parent.owner.sdk, this.activity, this.score, this.gameData);
		
		// 撤销对话框
		this.dialog.cancel();
	}
}
