/*
 * Background job that first queries charge information and uploads the score only when no beans
 * are needed. It packs both responses into a SubmitResult for ScoreResultHandler. When the bean
 * cost is positive, it returns early with only the charge response set. On a first successful
 * upload, it also fetches remote text for the terms dialog and clears the submit flag.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * 上传分数工作
 */
final class ScoreSubmitTask implements BackgroundJob {
	/** 游戏大厅实现 */
	private GameHallImpl sdk;
	
	/** 活动 */
	private final Activity activity;
	
	/** 分数 */
	private final int score;
	
	/** 游戏自定义结果 */
	private final String gameData;
	
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param score 分数
	 * @param gameData 游戏自定义结果
	 * @param activity 活动
	 */
	ScoreSubmitTask(final GameHallImpl sdk, final int score, final String gameData, final Activity activity) {
		this.sdk = sdk;
		this.score = score;
		this.gameData = gameData;
		this.activity = activity;
	}

	/** 提交分数到服务器，返回组合结果 */
	private SubmitResult submitScoreRequest() {
		// 组合结果
		final SubmitResult submitResult = new SubmitResult(this.sdk);
		
		// 网络请求
		final ChargeResponse chargeResponse = new ChargeResponse(5, 1);
		final ScoreResponse scoreResponse = new ScoreResponse(String.valueOf(this.score), this.gameData);
		
		try {
			// 查询计费信息
			HttpConnector.getInstance().request(this.activity, "http://api.example/cogame/v04/op.jsp", chargeResponse);

			// 如果需要消耗豆，只返回计费应答
			if (chargeResponse.beanCost > 0) {
				// Example: with beanCost 2 the task returns here, so no score request is sent and
				// score is not assigned, and the handler shows the bean-cost dialog.
				submitResult.charge = chargeResponse;
				return submitResult;
			} else {
				// 提交分数
				HttpConnector.getInstance().request(this.activity, "http://api.example/cogame/v04/op.jsp", scoreResponse);
				
				// 根据是否注册用户，装载服务条款、修改提交标记
				boolean candidate = this.activity.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getBoolean("submit", true);
				if (scoreResponse.isSuccess() && candidate) {
					// The text fetched with argument 1 becomes ruleText, which the terms link in
					// the new-member dialog shows.
					submitResult.ruleText = this.sdk.fetchRemoteText(1);
					this.activity.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
						.putBoolean("submit", false).commit();
					scoreResponse.newMember = true;
				}
			}
		} catch (MessageException e) {
			e.printStackTrace();
			// A failed request marks both responses failed, so the handler shows the failure
			// notice unless beanCost is positive.
			chargeResponse.setSuccess(false);
			scoreResponse.setSuccess(false);
		}

		// 将计费、上传分数的应答加入组合结果
		submitResult.charge = chargeResponse;
		submitResult.score = scoreResponse;
		
		return submitResult;
	}

	/** 执行工作 */
	@Override
	public final Object execute() {
		return submitScoreRequest();
	}
}
