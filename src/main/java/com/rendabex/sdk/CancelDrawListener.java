/*
 * Serves as the cancel-button listener for both the draw and the exchange confirmation dialogs;
 * the constructors ignore their argument and onClick does nothing, so closing the dialog is left
 * to AlertDialog's default button handling.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class CancelDrawListener implements android.content.DialogInterface.OnClickListener {

    CancelDrawListener(DrawClickListener drawClickListener) {
    }

    CancelDrawListener(ExchangeClickListener exchangeClickListener) {
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
