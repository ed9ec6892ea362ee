package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * Background job that exchanges the prize, passing its id as a decimal string.
 */
final class ExchangeTask implements BackgroundJob {

    private final LotteryPrize prize;

    ExchangeTask(ExchangeConfirmListener exchangeConfirmListener, LotteryPrize prize) {
        this.prize = prize;
    }

    @Override
    public final Object execute() {
        return Apis.getInstance().getGamehallService().exchange(1, prize.id + "");
    }
}
