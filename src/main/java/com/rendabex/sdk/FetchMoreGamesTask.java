/*
 * Returns getGameList(0, 1) for MoreGamesCallback, which casts it to GameList and treats null as a
 * failure.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchMoreGamesTask implements BackgroundJob {

	FetchMoreGamesTask(BattleHall battleHall) {
	}

	@Override
	public final Object execute() {
		return Apis.getInstance().getGamehallService().getGameList(0, 1);
	}
}
