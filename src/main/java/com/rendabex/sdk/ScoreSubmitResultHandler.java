/*
 * Shows the outcome of an upload whose result must be a ScoreResponse, as ScoreOnlyTask returns.
 * On success it shows a dialog worded for a new or a returning member. On failure it shows the
 * hall's notice.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 提交分数结果处理器
 */
final class ScoreSubmitResultHandler implements ResultCallback {
	/** 游戏大厅实现 */
	private GameHallImpl sdk;
	
	/** 活动 */
	private final Activity activity;
	
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param activity 活动
	 */
	ScoreSubmitResultHandler(final GameHallImpl sdk, final Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	/** 结果处理 */
	@Override
	public final void onResult(final Object result) {
		// 取出上传分数的应答
		final ScoreResponse response = (ScoreResponse)result;
		if (response.isSuccess()) {
			// Both success dialogs cannot be closed with back, and each restarts the game activity
			// from its confirm button; they differ only in wording and listener class.
			if (response.newMember) {
				// 显示注册会员的对话框
				final String message = "您已成为我们的注册会员! 获得抽奖券一张: " + response.ticketCount + " !" + "你将有机会获取大奖, 敬请留意中奖公告! 下战书PK其他玩家, 赢取金牌抽大奖!";
				final AlertDialog dialog = (new AlertDialog.Builder(this.activity)).setTitle("上传积分成功!").setMessage(message).create();
				dialog.setButton("确认", new GoToGameListener(this, this.activity));
				dialog.setCancelable(false);
				dialog.show();
			} else {
				// 显示上传积分成功对话框: 显示抽奖券
				final String message = "积分上传成功, 获得抽奖券一张: " + response.ticketCount + " ! 请留意中奖公告! 下战书PK其他玩家, 赢取金牌抽大奖!";
				
				// 显示对话框
				final AlertDialog dialog = (new AlertDialog.Builder(this.activity)).setTitle("上传积分成功!").setMessage(message).create();
				dialog.setButton("确认", new GoToGameOkListener(this, this.activity));
				dialog.setCancelable(false);
				dialog.show();
			}
		} else if (!response.isSuccess()) {
			// Same text as the failure notice in ScoreResultHandler.
			final String message = "上传积分失败, 请检查网络功能是否开启, 然后重新进入游戏..";
			GameHallImpl.showNotice(this.sdk, this.activity, "注意", message);
		}
	}
}
