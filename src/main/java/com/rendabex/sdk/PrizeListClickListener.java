/*
 * Tap handler on the prize banner that runs FetchLastPrizeListTask; hall is package-visible so
 * LastPrizeListCallback can reach it.
 */
package com.rendabex.sdk;

import android.view.View;

final class PrizeListClickListener implements View.OnClickListener {
	BattleHall hall;
	
	PrizeListClickListener(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final void onClick(View v) {
		this.hall.runTask("正在获取上期中奖名单",
				new FetchLastPrizeListTask(this 
						), new LastPrizeListCallback(
								this));

	}
}
