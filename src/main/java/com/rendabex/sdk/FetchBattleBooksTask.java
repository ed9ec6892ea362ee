/*
 * Returns getBattleList(1); BattleBooksCallback reads its battles list, while
 * FetchMatchPlayersTask asks with 0 and its callback reads players.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchBattleBooksTask implements BackgroundJob {

	FetchBattleBooksTask(BattleHall battleHall) {
	}

	@Override
	public final Object execute() {
		return Apis.getInstance().getGamehallService()
				.getBattleList(1);
	}
}
