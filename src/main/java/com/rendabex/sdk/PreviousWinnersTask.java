/*
 * Background job that fetches a winner list from the game-hall service for the period it was built
 * with; the page argument is ignored.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class PreviousWinnersTask implements BackgroundJob {

    private final int period;

    PreviousWinnersTask(LotteryPage drawpage, int period) {
        this.period = period;
    }
    @Override
    public final Object execute() {
        // LotteryPage passes 1 for the previous-winners button and 0 for the my-ticket button.
        return Apis.getInstance().getGamehallService().getWinnerList(this.period);
    }
}
