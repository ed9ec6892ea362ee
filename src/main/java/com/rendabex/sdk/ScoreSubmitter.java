/*
 * End-of-game hook for one battle. submitScore runs a ScoreUploadTask under a progress display
 * through GameHallImpl.runWithProgress, and a GameResultHandler receives the outcome.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

final class ScoreSubmitter implements CpInvokeOnGameEnd {

	private final BattleResponse response;

	/**
	 * Package-visible so ScoreUploadTask can call submitPayment through it.
	 */
	GameHallImpl uploader;

	private final String battleId;

	ScoreSubmitter(GameHallImpl uploader, BattleResponse response, String battleId) {
		this.uploader = uploader;
		this.response = response;
		this.battleId = battleId;
	}

	@Override
	public final void submitScore(Activity activity, int score, String result) {
		// The progress text means "uploading score"; response.isSilent() is passed through as the
		// last argument.
		uploader.runWithProgress(activity, "正在上传积分...", new ScoreUploadTask(this, battleId, score, result), new GameResultHandler(
				this, activity), response.isSilent());
	}

}
