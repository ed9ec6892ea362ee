/*
 * Button listener for the insufficient-gold dialogs of both draw and exchange; the two
 * constructors ignore their argument and onClick is empty, so the button only closes the dialog.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class InsufficientGoldDismissListener implements android.content.DialogInterface.OnClickListener {

    InsufficientGoldDismissListener(DrawConfirmListener drawConfirmListener) {
    }

    InsufficientGoldDismissListener(ExchangeConfirmListener exchangeConfirmListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
