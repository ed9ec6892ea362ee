/*
 * Wraps the hall info in a new HallInfoHolder, so HallInfoCallback gets a non-null holder even
 * when getHallInfo returns null and must check holder.info itself.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchHallInfoTask implements BackgroundJob {

	private BattleHall hall;
	
	FetchHallInfoTask(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final Object execute() {
		HallInfoHolder holder = new HallInfoHolder(hall);
		// get the main hall info.
		
		holder.info = Apis.getInstance().getGamehallService().getHallInfo();
		return holder;
	}
}
