/*
 * Dialog button listener that, once the charge prompt is accepted, closes that dialog and opens
 * the owner's recharge dialog.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

final class BattleRechargeConfirmListener implements DialogInterface.OnClickListener {
    final PreBattleResultHandler owner;
    private final Activity activity;
    private final ChargeResponse response;
    private final Battle template;

    BattleRechargeConfirmListener(PreBattleResultHandler owner, Activity activity, ChargeResponse response, Battle template) {
        this.owner = owner;
        this.activity = activity;
        this.response = response;
        this.template = template;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The prompt is dismissed first so it does not stay under the recharge dialog.
        dialog.dismiss();
        // The SMS count and success flag come from the earlier charge reply; the success callback
        // carries this listener, the activity and the battle template.
        this.owner.impl.showRechargeDialog(this.activity, "正在充值...", 1, this.response.smsNeeded,
                new RechargeSuccessCallback(this, this.activity, this.template), null, this.response.isSuccess());
    }
}
