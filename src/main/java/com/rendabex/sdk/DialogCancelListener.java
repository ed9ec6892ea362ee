/*
 * Closes its dialog when the button it is attached to is pressed, by cancelling the dialog.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
  private final AlertDialog dialog;

  DialogCancelListener(DownloadClickListener listener, AlertDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    // Uses the dialog given at construction, not the DialogInterface argument.
    this.dialog.cancel();
  }
}
