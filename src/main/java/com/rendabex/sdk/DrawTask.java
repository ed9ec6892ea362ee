/*
 * Background job for one draw. It keeps only the prize, ignores the listener argument, and asks
 * the game-hall service to run a lottery request for that prize.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class DrawTask implements BackgroundJob {

    private final LotteryPrize prize;

    DrawTask(DrawConfirmListener drawConfirmListener, LotteryPrize prize) {
        this.prize = prize;
    }

    @Override
    public final Object execute() {
        // The prize id is sent as its decimal string, for example id 7 becomes "7"; the other
        // arguments are fixed. The returned object is what DrawResultCallback casts to DrawResult.
        return Apis.getInstance().getGamehallService().requestLottery("", prize.id + "", 0, 1);
    }
}
