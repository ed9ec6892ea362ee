/*
 * Cancel button of the update dialog: it cancels the stored dialog rather than the one passed in,
 * then finishes the game activity when the hall's launchMode is 1.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private final AlertDialog dialog;
	private BattleHall hall;
	
	CancelClickListener(BattleHall hall, AlertDialog dialog) {
		this.hall = hall;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.cancel();
		if(1 == hall.launchMode){
			hall.game.finish();
		}
	}
}
