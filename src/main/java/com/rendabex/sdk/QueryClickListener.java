/*
 * Opens the game hall service's recharge dialog on the game activity, passing the progress text
 * and a QueryResultCallback; hall is package-visible so that callback can reach the activity.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.apis.Apis;

final class QueryClickListener implements View.OnClickListener {

	BattleHall hall;
	
	QueryClickListener(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final void onClick(View v) {

		Apis.getInstance().getGamehallService().showRechargeDialog(hall.game,
				"正在查取tom豆...", 2, 1, new QueryResultCallback(this), null,
				true);

	}

}
