/*
 * Runs after a recharge message was sent while accepting a battle. It shows a non-cancelable
 * success dialog whose OK button goes to a ResultDialogListener, which receives this callback, the
 * activity and the battle template.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

final class RechargeSuccessCallback implements ActionCallback {

    final BattleRechargeConfirmListener owner;
    private final Activity activity;
    private final Battle template;


    RechargeSuccessCallback(BattleRechargeConfirmListener owner, Activity activity,
                            Battle template) {
        this.owner = owner;
        this.activity = activity;
        this.template = template;
    }

    @Override
    public void execute() {
        AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("成功").setMessage("发送充值短信成功! ").create();
        dialog.setButton("确定", new ResultDialogListener(this, this.activity, this.template));

        dialog.setCancelable(false);
        dialog.show();
    }
}
