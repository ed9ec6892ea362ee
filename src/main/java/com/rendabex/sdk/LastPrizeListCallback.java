/*
 * Opens LotteryResultPage with the LotteryResponse when hasWinners() is true, otherwise shows a
 * no-winners-yet message; it reaches the hall through the click listener that started the fetch.
 */
package com.rendabex.sdk;

final class LastPrizeListCallback implements PageResultCallback {
	
	private PrizeListClickListener owner;
	
	LastPrizeListCallback(PrizeListClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(Object o) {
		
		LotteryResponse response = (LotteryResponse)o;
		
		if(response.hasWinners()){
			owner.hall.showPage(LotteryResultPage.class, true, response);
		}else{
			owner.hall.showMessage("暂没有上期中奖名单，敬请期待...");
		}
	}

}
