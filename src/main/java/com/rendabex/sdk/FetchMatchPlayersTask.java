/*
 * Returns getBattleList(0); MatchPlayersCallback casts it to BattleBookList and requires a
 * non-empty players list.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchMatchPlayersTask implements BackgroundJob {

	FetchMatchPlayersTask(BattleHall battleHall) {
	}

	@Override
	public final Object execute() {
		return Apis.getInstance().getGamehallService().getBattleList(0);
	}
}
