/*
 * Background job that passes one battle's id, score and result string to the parent's
 * GameHallImpl.submitPayment, sending the int score as text.
 */
package com.rendabex.sdk;

final class ScoreUploadTask implements BackgroundJob {
	private ScoreSubmitter parent;

	ScoreUploadTask(ScoreSubmitter parent, String battleId, int score, String result) {
		this.parent = parent;
		this.battleId = battleId;
		this.score = score;
		this.result = result;
	}

	private final String battleId;
	private final int score;
	private final String result;

	@Override
	public final Object execute() {
		return parent.uploader.submitPayment(this.battleId, String.valueOf(this.score), this.result);

	}

}
