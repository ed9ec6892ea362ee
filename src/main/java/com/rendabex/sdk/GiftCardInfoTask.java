package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * Background job that fetches the gift card's (邮乐卡) description.
 */
final class GiftCardInfoTask implements BackgroundJob {

    GiftCardInfoTask(LotteryPage page) {
    }

    @Override
    public final Object execute() {
        return Apis.getInstance().getGamehallService().getGiftCardInfo();
    }
}
