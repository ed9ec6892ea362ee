package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * Background job that exchanges gold for a gift card (邮乐卡) at the day's rate.
 */
final class GiftCardTask implements BackgroundJob {

    GiftCardTask(LotteryPage page) {
    }

    @Override
    public final Object execute() {
        return Apis.getInstance().getGamehallService().exchange(2, "");
    }
}
