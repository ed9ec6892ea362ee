/*
 * Runs with the result of an exchange job and updates the lottery page it reaches through the
 * confirm listener.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;

/**
 * On success refreshes the gold label and shows the server's message; on failure a toast.
 */
final class ExchangeResultCallback implements PageResultCallback {

    private ExchangeConfirmListener exchangeConfirm;

    ExchangeResultCallback(ExchangeConfirmListener ecl) {
        this.exchangeConfirm = ecl;
    }

    @Override
    public final void onResult(Object results) {
        ExchangeRequest result = (ExchangeRequest) results;
        // The page is reached through the confirm listener's exchangeListener and that listener's
        // owner.
        LotteryPage page = this.exchangeConfirm.exchangeListener.owner;
        if (result.isSuccess()) {
            // The label is built from Apis.MYSELF, not from the reply's gold, so it shows whatever
            // MYSELF holds at this point.
            page.goldLabel.setText(String.format("  %s: %d 块金牌", Apis.MYSELF.nickname, Apis.MYSELF.gold));
            // The dialog text is the server's message, shown under the title 兑奖结果.
            new AlertDialog.Builder(page.game).setTitle("兑奖结果").setMessage(result.getMessage())
                    .setPositiveButton("确定", null).create().show();
        } else {
            page.showMessage("兑奖失败..");
        }
    }
}
