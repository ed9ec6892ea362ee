/*
 * Returns getWinnerList(1) for LastPrizeListCallback, which casts it to LotteryResponse and checks
 * hasWinners.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class FetchLastPrizeListTask implements BackgroundJob {

	
	FetchLastPrizeListTask(PrizeListClickListener listener) {
	
	}

	@Override
	public final Object execute() {
		
		return Apis.getInstance().getGamehallService().getWinnerList(1);
		
	}
}
