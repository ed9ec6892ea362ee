/*
 * Receives the object produced by PreviousWinnersTask, casts it to LotteryResponse, and on success
 * opens LotteryResultPage with that response. Otherwise it shows a message through the page.
 */
package com.rendabex.sdk;

final class PreviousWinnersCallback implements PageResultCallback {

    private LotteryPage page;

    PreviousWinnersCallback(LotteryPage drawpage) {
        page = drawpage;
    }

    @Override
    public final void onResult(Object result) {
        // A result of any other type throws ClassCastException here.
        LotteryResponse response = (LotteryResponse) result;
        if (response.isSuccess()) {
            // The response is passed on to the result page together with the flag true.
            page.showPage(LotteryResultPage.class, true, response);
        } else {
            page.showMessage("暂没有上期中奖名单，敬请期待...");
        }
    }
}
