/*
 * Handles the upload-score button of the bean-cost dialog by choosing between a direct upload and
 * an SMS recharge prompt. The choice rests on the submit flag in the shared preferences file and
 * on the SMS count in the charge response. On the recharge path this object becomes the parent of
 * RechargeConfirmListener, which reaches the hall through owner.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.norvavel.rendabex.apis.Apis;

/**
 * 充分数点击监听器
 */
final class RechargeOnClickListener implements DialogInterface.OnClickListener {
	/** 所有者 */
	final ScoreResultHandler owner;
	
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
	 * @param owner 分数结果处理器
	 * @param activity 活动
	 * @param result 提交得分结果
	 * @param score 游戏得分
	 * @param gameData 游戏自定义结果
	 */
	RechargeOnClickListener(final ScoreResultHandler owner, final Activity activity, final SubmitResult result, final int score, final String gameData) {
		this.owner = owner;
		this.activity = activity;
		this.result = result;
		this.score = score;
		this.gameData = gameData;
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialog, final int i) {
		// 如果已提交过且需要发送短信充值
		final SharedPreferences preferences = this.activity.getSharedPreferences("rendabex", 0);
		// The default is true when the flag was never written, which the score tasks treat as no
		// successful upload yet.
		boolean candidate = preferences.getBoolean("submit", true);
		// Example: with the flag false and smsNeeded 2, the prompt asks for 2 messages. With the
		// flag true, or with smsNeeded 0, the prompt is skipped and the score is uploaded at once.
		if (!candidate && ((ChargeResponse)this.result.charge).smsNeeded > 0) {
			// 构造并显示对话框
			final AlertDialog dialog1 = (new AlertDialog.Builder(this.activity)).setTitle("提示").setMessage("余额不足, 无法上传积分, 您需要发送" + ((ChargeResponse)this.result.charge).smsNeeded + "条短信充值, 短信价格" + Apis.getInstance().getChargeService().getAmount(9) + "元/条").create();

			// 设置点击监听器
			dialog1.setButton("充值并上传积分", new RechargeConfirmListener(this, this.activity, this.result, this.score, this.gameData));
			dialog1.setButton2("确认", new DismissRechargeDialogListener(this));

			// 显示对话框
			dialog1.show();
		}
		// 否则直接提交积分
		else {
			// Uploads through the hall held by the owning result handler, using the original score
			// and game data.
			GameHallImpl.submitScoreNow(this.owner.sdk, this.activity, this.score, this.gameData);
		}
	}
}
