package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
  private final AlertDialog dialog;

  DialogCancelListener(DownloadClickListener paramDownloadClickListener, AlertDialog paramAlertDialog)
  {
    this.dialog = paramAlertDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.dialog.cancel();
  }
}
