/*
 * Returns the user service's profile; ProfileCallback casts it to PlayerInfo and treats null as a
 * failure.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchProfileTask implements BackgroundJob {

	FetchProfileTask(BattleHall battleHall) {
	}

	@Override
	public final Object execute() {
		return Apis.getInstance().getUserService().getProfile();
	}
}
