/*
 * Dialog button handler that closes the dialog, then starts the given battle with a progress
 * display.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

final class ResultDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	private final Battle gameResult;

	private RechargeSuccessCallback sender;

	ResultDialogListener(RechargeSuccessCallback sender, Activity activity, Battle gameResult) {
		this.sender = sender;
		this.activity = activity;
		this.gameResult = gameResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Reaches the hall implementation through sender.owner.owner.impl, passing the battle's
		// id, player id and session token.
		sender.owner.owner.impl.runBattleWithProgress(activity, gameResult.battleId, gameResult.playerId, gameResult.sessionToken);
	}

}
