/*
 * A background job whose execute call asks the game-hall service for the template of the given
 * battle, keyed by its battleId.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class BattleDetailFetcher implements BackgroundJob {
	
	private final Battle challenge;
	
	BattleDetailFetcher(BattleListItemClickListener l, Battle challenge) {
		this.challenge = challenge;
	}

	public final Object execute() {
		return Apis.getInstance().getGamehallService()
				.fetchBattleTemplate(challenge.battleId);
	}
}
