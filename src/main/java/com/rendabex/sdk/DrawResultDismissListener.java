/*
 * Button listener for the draw-result dialog; the constructor ignores its argument and onClick is
 * empty, so the button only closes the dialog.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class DrawResultDismissListener implements android.content.DialogInterface.OnClickListener {

    DrawResultDismissListener(DrawResultCallback drawresultcallback) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
