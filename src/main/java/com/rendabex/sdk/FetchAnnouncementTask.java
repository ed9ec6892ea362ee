/*
 * Background job for the prize menu row that returns getPrizeInfo("001") from the game hall
 * service for AnnouncementCallback.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchAnnouncementTask implements BackgroundJob {

	FetchAnnouncementTask(BattleHall battleHall) {
	}

	@Override
	public final Object execute() {
		return Apis.getInstance().getGamehallService().getPrizeInfo("001");
	}
}
