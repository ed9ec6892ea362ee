package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;

final class BattleResultHandler implements ResultCallback {
    private GameHallImpl impl;

    BattleResultHandler(GameHallImpl gameHalllImpl, Activity paramActivity) {
        this.impl = gameHalllImpl;
        this.activity = paramActivity;
    }

    private final Activity activity;

    @Override
    public final void onResult(Object paramObject) {
        BattleResponse localBattleResponse = (BattleResponse) paramObject;
        Logger.log("应战结果: " + localBattleResponse + " reuslt.oweg=" + localBattleResponse.score + "; result.st="
                + localBattleResponse.isSuccess());
        if (!localBattleResponse.isSuccess()) {
            AlertDialog localAlertDialog = new AlertDialog.Builder(activity).create();
            localAlertDialog.setTitle("注意");
            localAlertDialog.setMessage("应战失败");
            localAlertDialog.setButton("确定", new EmptyDismissListener(this.impl));
            localAlertDialog.show();
        } else {
            this.activity.finish();
            Apis.getInstance().getGameListener()
                    .onStartGame(new ScoreSubmitter(this.impl, localBattleResponse, localBattleResponse.name));
        }
    }

}
