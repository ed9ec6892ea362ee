/*
 * Returns the game hall service's merit info; MeritCallback treats a null result as a failure.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchMeritTask implements BackgroundJob {

	FetchMeritTask(BattleHall battleHall) {
	}

	@Override
	public final Object execute() {
		return Apis.getInstance().getGamehallService().getMeritInfo();
	}
}
