package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

final class ChallengeConfirmListener implements DialogInterface.OnClickListener {
    ChallengeConfirmListener(GameHallImpl gameHallImpl, final Activity paramActivity, final String paramString,
                             final List paramList, final FinishCallback paramFinishCallback) {
        this.impl = gameHallImpl;
        this.activity = paramActivity;
        this.name = paramString;
        this.list = paramList;
        this.callback = paramFinishCallback;
    }

    private GameHallImpl impl;
    private final Activity activity;
    private final String name;
    private final List list;
    private final FinishCallback callback;

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        this.impl.runWithProgress(this.activity, "正在发送战书...", new BattleListAction(this.impl, this.list),
                new BattleSendAction(this.impl, this.activity, this.name, this.list, this.callback), false);
    }
}
