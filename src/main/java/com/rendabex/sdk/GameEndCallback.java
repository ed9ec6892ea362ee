package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

final class GameEndCallback implements CpInvokeOnGameEnd {
    private GameHallImpl impl;

    GameEndCallback(GameHallImpl gameHallImpl, String paramString) {
        this.impl = gameHallImpl;
        this.name = paramString;
    }

    private final String name;

    @Override
    public final void submitScore(Activity paramActivity, int paramInt, String paramString) {
        ValueParser valueParser = new ValueParser(this, name, paramInt, paramString);
        this.impl.runWithProgress(paramActivity, "正在上传积分...", valueParser, new ScoreUploadResultHandler(this, paramActivity), false);
    }
}
