package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

final class RechargeConfirmListener2 implements DialogInterface.OnClickListener {
    final PreBattleResultHandler owner;
    private final Activity activity;
    private final ChargeResponse response;
    private final Battle template;

    RechargeConfirmListener2(PreBattleResultHandler paramPreBattleResultHandler, Activity paramActivity, ChargeResponse paramChargeResponse, Battle paramBattle) {
        this.owner = paramPreBattleResultHandler;
        this.activity = paramActivity;
        this.response = paramChargeResponse;
        this.template = paramBattle;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        this.owner.impl.showRechargeDialog(this.activity, "正在充值...", 1, this.response.smsNeeded,
                new RechargeSuccessCallback(this, this.activity, this.template), null, this.response.isSuccess());
    }
}
