package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 充值确认监听器
 */
final class RechargeConfirmListener implements DialogInterface.OnClickListener {
	/** 充分数点击监听器 */
	RechargeOnClickListener parent;

	/** 活动 */
	private final Activity activity;
	
	/** 提交得分结果 */
	private final SubmitResult result;
	
	/** 游戏得分 */
	private final int score;
	
	/** 游戏自定义结果 */
	private final String gameData;
	
	/**
	 * 构造方法
	 * @param parent 充分数点击监听器
	 * @param activity 活动
	 * @param result 提交得分结果
	 * @param score 游戏得分
	 * @param gameData 游戏自定义结果
	 */
	RechargeConfirmListener(final RechargeOnClickListener parent, final Activity activity, final SubmitResult result, final int score, final String gameData) {
		this.parent = parent;
		this.activity = activity;
		this.result = result;
		this.score = score;
		this.gameData = gameData;
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialog, final int i) {
		// 发送短信充值
		this.parent.owner.sdk.showRechargeDialog(this.activity, "正在充值...", 1, ((ChargeResponse)this.result.charge).smsNeeded, new RechargeCallback(this, this.activity, this.score, this.gameData, dialog), null, this.result.charge.isSuccess());
	}
}
