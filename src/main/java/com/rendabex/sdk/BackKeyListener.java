/*
 * Dialog key listener used on the forced-update alert; together with setCancelable(false),
 * consuming these keys leaves the dialog's buttons as the only way to close it.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	BackKeyListener(BattleHall battleHall) {
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent keyEvent) {
		// back, menu and search keys are swallowed.
		return keyCode == KeyEvent.KEYCODE_BACK
				|| KeyEvent.KEYCODE_SEARCH == keyCode
				|| KeyEvent.KEYCODE_MENU == keyCode;
	}
}
