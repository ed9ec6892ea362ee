/*
 * Confirm-button handler for the challenge-letter dialog built in GameHallImpl.showBattleConfirm.
 * It closes that dialog and starts the same progress-backed send that sendChallengeBook performs:
 * BattleListAction runs as the background job and BattleSendAction receives its result.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

final class ChallengeConfirmListener implements DialogInterface.OnClickListener {
    ChallengeConfirmListener(GameHallImpl gameHallImpl, final Activity activity, final String name,
                             final List list, final FinishCallback callback) {
        this.impl = gameHallImpl;
        this.activity = activity;
        this.name = name;
        this.list = list;
        this.callback = callback;
    }

    private GameHallImpl impl;
    private final Activity activity;
    private final String name;
    private final List list;
    private final FinishCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The confirm dialog is cancelled before the progress dialog opens, so the two never show
        // together.
        dialog.cancel();
        this.impl.runWithProgress(this.activity, "正在发送战书...", new BattleListAction(this.impl, this.list),
                new BattleSendAction(this.impl, this.activity, this.name, this.list, this.callback), false);
    }
}
