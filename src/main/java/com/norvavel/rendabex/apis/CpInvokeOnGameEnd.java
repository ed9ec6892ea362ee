package com.norvavel.rendabex.apis;

import android.app.Activity;

/**
 * 游戏结束时由游戏调用，提交分数
 */
public interface CpInvokeOnGameEnd {
	/** 提交分数 */
	void submitScore(Activity activity, int score, String result);
}
