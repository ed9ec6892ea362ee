package com.rendabex.sdk;

final class BattleRequestTask implements BackgroundJob {
    private GameHallImpl impl;
    private final String name;
    private final String arg2;
    private final String arg3;

    BattleRequestTask(GameHallImpl gameHalllImpl, String paramString1, String paramString2, String paramString3) {
        this.impl = gameHalllImpl;
        this.name = paramString1;
        this.arg2 = paramString2;
        this.arg3 = paramString3;
    }

    @Override
    public final Object execute() {
        return this.impl.sendBattleRequest(this.name, this.arg2, this.arg3);
    }
}
