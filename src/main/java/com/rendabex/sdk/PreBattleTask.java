package com.rendabex.sdk;

final class PreBattleTask implements BackgroundJob {
    private GameHallImpl impl;

    PreBattleTask(GameHallImpl gameHalllImpl) {
        this.impl = gameHalllImpl;
    }

    @Override
    public final Object execute() {
        return this.impl.prepareBattle(2, 1);
    }
}
