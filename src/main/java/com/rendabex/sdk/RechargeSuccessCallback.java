package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

final class RechargeSuccessCallback implements ActionCallback {

    final RechargeConfirmListener2 owner;
    private final Activity activity;
    private final Battle template;


    RechargeSuccessCallback(RechargeConfirmListener2 paramRechargeConfirmListener2, Activity paramActivity,
                            Battle paramBattle) {
        this.owner = paramRechargeConfirmListener2;
        this.activity = paramActivity;
        this.template = paramBattle;
    }

    @Override
    public void execute() {
        AlertDialog localAlertDialog = new AlertDialog.Builder(this.activity).setTitle("成功").setMessage("发送充值短信成功! ").create();
        localAlertDialog.setButton("确定", new ResultDialogListener(this, this.activity, this.template));

        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
    }
}
