package com.rendabex.sdk;

/**
 * Background job whose return value is the server reply to the score upload.
 */
final class ScoreUploadTask implements BackgroundJob {
	private ScoreSubmitter parent;

	ScoreUploadTask(ScoreSubmitter parent, String gameId, int score, String token) {
		this.parent = parent;
		this.gameId = gameId;
		this.score = score;
		this.token = token;
	}

	private final String gameId;
	private final int score;
	private final String token;

	@Override
	public final Object execute() {
		// The score goes out as its decimal string, e.g. 1500 becomes "1500".
		return parent.uploader.submitPayment(this.gameId, String.valueOf(this.score), this.token);

	}

}
