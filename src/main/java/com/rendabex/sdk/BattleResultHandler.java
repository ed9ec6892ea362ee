/*
 * Acts on the BattleResponse from BattleRequestTask once the accept request finishes. On failure
 * it shows a notice; on success it closes the activity and starts the game, giving the game
 * listener a ScoreSubmitter built from the response and its battleId.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;

final class BattleResultHandler implements ResultCallback {
    private GameHallImpl impl;

    BattleResultHandler(GameHallImpl gameHallImpl, Activity activity) {
        this.impl = gameHallImpl;
        this.activity = activity;
    }

    private final Activity activity;

    @Override
    public final void onResult(Object result) {
        BattleResponse response = (BattleResponse) result;
        Logger.log("应战结果: " + response + " reuslt.oweg=" + response.score + "; result.st="
                + response.isSuccess());
        // On failure the activity is left open behind the notice.
        if (!response.isSuccess()) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setTitle("注意");
            dialog.setMessage("应战失败");
            dialog.setButton("确定", new EmptyDismissListener(this.impl));
            dialog.show();
        } else {
            // The hall activity is closed first, then the game is started with the response-bound
            // score submitter.
            this.activity.finish();
            Apis.getInstance().getGameListener()
                    .onStartGame(new ScoreSubmitter(this.impl, response, response.battleId));
        }
    }

}
