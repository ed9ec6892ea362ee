/*
 * Background job for the pre-battle charge check: it returns prepareBattle(2, 1) for
 * PreBattleResultHandler.
 */
package com.rendabex.sdk;

final class PreBattleTask implements BackgroundJob {
    private GameHallImpl impl;

    PreBattleTask(GameHallImpl gameHallImpl) {
        this.impl = gameHallImpl;
    }

    @Override
    public final Object execute() {
        return this.impl.prepareBattle(2, 1);
    }
}
