/*
 * Second step of accepting a battle. It reads the ChargeResponse from PreBattleTask and picks one
 * of three outcomes. If text messages are needed, a non-cancelable dialog offers to recharge and
 * then accept through BattleRechargeConfirmListener. If the check succeeded, the stored template's
 * battle id, player id and token go to runBattleWithProgress. Otherwise a restart notice is shown.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;

final class PreBattleResultHandler implements ResultCallback {
    final GameHallImpl impl;  //在内部中都可以访问
    private final Activity activity;
    private final Battle template;

    PreBattleResultHandler(GameHallImpl gameHallImpl, Activity activity, Battle template) {
        this.impl = gameHallImpl;
        this.activity = activity;
        this.template = template;
    }

    @Override
    public final void onResult(Object paramObject) {
        ChargeResponse localChargeResponse = (ChargeResponse) paramObject;
        Logger.log("预应战结果: " + localChargeResponse + ";reuslt.oweg=" + localChargeResponse.code
                + "; result.st=" + localChargeResponse.isSuccess());
        // smsNeeded is tested before isSuccess, so any positive count shows the recharge prompt
        // whatever the success flag says; for example, smsNeeded 2 with success true still asks to
        // recharge.
        if (localChargeResponse.smsNeeded > 0) {
            AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(
                    "余额不足, 迎战需要发送" + localChargeResponse.smsNeeded + "条短信, 短信"
                            + Apis.getInstance().getChargeService().getAmount(9) + "元/条");
            AlertDialog localAlertDialog = localBuilder1.create();
            localAlertDialog.setButton("充值并迎战", new BattleRechargeConfirmListener(this, this.activity, localChargeResponse, this.template));
            // With cancel disabled and a single button, the prompt can only be left through that
            // button.
            localAlertDialog.setCancelable(false);
            localAlertDialog.show();
        } else if (localChargeResponse.isSuccess()) {
            this.impl.runBattleWithProgress(this.activity, this.template.battleId, this.template.playerId, this.template.sessionToken);
        } else {
            AlertDialog localAlertDialog = new AlertDialog.Builder(this.activity).create();
            localAlertDialog.setTitle("注意");
            localAlertDialog.setMessage("初始化失败, 请重启游戏");
            localAlertDialog.setButton("确定", new EmptyDismissListener(impl));
            localAlertDialog.show();
        }
    }
}
