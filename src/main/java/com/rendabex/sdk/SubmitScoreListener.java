/*
 * Adapter that receives the game-end callback with the activity, score and result string, and
 * forwards them unchanged to GameHallImpl.submitScore with the hall it was built with.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

/**
 * 游戏结束时提交游戏分数的侦听器
 */
final class SubmitScoreListener implements CpInvokeOnGameEnd {
	/** 游戏大厅实现 */
	private GameHallImpl sdk;
	
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 */
	SubmitScoreListener(final GameHallImpl sdk) {
		this.sdk = sdk;
	}
	
    /** 提交分数处理 */
	@Override
	public final void submitScore(final Activity activity, final int score, final String result) {
    	GameHallImpl.submitScore(this.sdk, activity, score, result);
	}
}
