/*
 * Background job that uploads a score and game data without first querying charge information, and
 * returns the ScoreResponse. A request exception is only printed, so the response comes back in
 * whatever state the connector left it. After a successful upload it also clears the first-submit
 * flag and marks the response as a new member.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * 上传分数工作(不查询计费信息)
 */
final class ScoreOnlyTask implements BackgroundJob {
	/** 分数 */
	private final int score;
	
	/** 游戏自定义结果 */
	private final String gameData;
	
	/** 活动 */
	private final Activity activity;
	
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param score 分数
	 * @param gameData 游戏自定义结果
	 * @param activity 活动
	 */
	ScoreOnlyTask(final GameHallImpl sdk, final int score, final String gameData, final Activity activity) {
		this.score = score;
		this.gameData = gameData;
		this.activity = activity;
	}

	/** 提交分数到服务器，返回上传分数的应答 */
	private ScoreResponse submitScoreRequest() {
		// 网络请求
		final ScoreResponse scoreResponse = new ScoreResponse(String.valueOf(this.score), this.gameData);
		
		try {
			// 提交分数
			HttpConnector.getInstance().request(this.activity, "http://api.example/cogame/v04/op.jsp", scoreResponse);
		} catch (MessageException e) {
			e.printStackTrace();
		}
		
		// 根据是否注册用户，修改提交标记
		boolean candidate = this.activity.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getBoolean("submit", true);
		// Example: the first successful upload finds no flag, reads true, writes false and sets
		// newMember. Later uploads read false and do not touch newMember.
		if (scoreResponse.isSuccess() && candidate) {
			this.activity.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit()
				.putBoolean("submit", false).commit();
			scoreResponse.newMember = true;
		}

		return scoreResponse;
	}

	/** 执行工作 */
	@Override
	public final Object execute() {
		return submitScoreRequest();
	}
}
