/*
 * Background job for accepting a battle. Its execute runs GameHallImpl.sendBattleRequest with the
 * three stored values and returns that BattleResponse, which runWithProgress then hands to
 * BattleResultHandler.
 */
package com.rendabex.sdk;

final class BattleRequestTask implements BackgroundJob {
    private GameHallImpl impl;
    private final String battleId;
    private final String playerId;
    private final String sessionToken;

    BattleRequestTask(GameHallImpl gameHallImpl, String battleId, String playerId, String sessionToken) {
        this.impl = gameHallImpl;
        this.battleId = battleId;
        this.playerId = playerId;
        this.sessionToken = sessionToken;
    }

    @Override
    public final Object execute() {
        return this.impl.sendBattleRequest(this.battleId, this.playerId, this.sessionToken);
    }
}
