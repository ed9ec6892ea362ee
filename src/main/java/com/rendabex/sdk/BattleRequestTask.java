package com.rendabex.sdk;

final class BattleRequestTask implements BackgroundJob {
    private GameHallImpl impl;
    private final String name;
    private final String arg2;
    private final String arg3;

    BattleRequestTask(GameHallImpl gameHalllImpl, String battleId, String playerId, String sessionToken) {
        this.impl = gameHalllImpl;
        this.name = battleId;
        this.arg2 = playerId;
        this.arg3 = sessionToken;
    }

    @Override
    public final Object execute() {
        return this.impl.sendBattleRequest(this.name, this.arg2, this.arg3);
    }
}
