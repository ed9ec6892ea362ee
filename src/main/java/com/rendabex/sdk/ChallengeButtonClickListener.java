package com.rendabex.sdk;

import android.view.View;

final class ChallengeButtonClickListener implements View.OnClickListener {
	
	private ChallengeDetailPage page;
	private final Battle challenge;
	
	ChallengeButtonClickListener(ChallengeDetailPage page, Battle challenge) {
		this.page = page;
		this.challenge = challenge;
	}

	/**
	 * Uses the page's game and flipper as set by the latest getInstance call, not those at
	 * construction.
	 */
	public final void onClick(View view) {
		BattleStartDialog.getInstance(page.game, page.flipper).showBattleDialog(challenge);
	}
}
