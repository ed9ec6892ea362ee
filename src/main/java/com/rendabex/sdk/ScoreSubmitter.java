package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

/**
 * Game-end hook that uploads the final score as a ScoreUploadTask behind a progress message. The
 * reply goes to GameResultHandler.
 */
final class ScoreSubmitter implements CpInvokeOnGameEnd {

	private final BattleResponse context;

	GameHallImpl uploader;

	private final String gameId;

	ScoreSubmitter(GameHallImpl uploader, BattleResponse context, String gameId) {
		this.uploader = uploader;
		this.context = context;
		this.gameId = gameId;
	}

	@Override
	public final void submitScore(Activity activity, int score, String token) {
		// The progress text means "uploading score"; context.isSilent() is passed through as the
		// last argument.
		uploader.runWithProgress(activity, "正在上传积分...", new ScoreUploadTask(this, gameId, score, token), new GameResultHandler(
				this, activity), context.isSilent());
	}

}
