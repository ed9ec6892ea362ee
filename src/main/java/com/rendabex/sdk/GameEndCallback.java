/*
 * Game-end hook that restartBattle hands to the game. When the game calls submitScore, a
 * ValueParser job reports the score and result text for the stored battle in the background, and
 * ScoreUploadResultHandler shows the outcome.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

final class GameEndCallback implements CpInvokeOnGameEnd {
    private GameHallImpl impl;

    GameEndCallback(GameHallImpl gameHallImpl, String battleId) {
        this.impl = gameHallImpl;
        this.battleId = battleId;
    }

    private final String battleId;

    @Override
    public final void submitScore(Activity activity, int score, String result) {
        ValueParser valueParser = new ValueParser(this, battleId, score, result);
        this.impl.runWithProgress(activity, "正在上传积分...", valueParser, new ScoreUploadResultHandler(this, activity), false);
    }
}
