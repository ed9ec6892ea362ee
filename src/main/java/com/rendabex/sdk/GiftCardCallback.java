package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;

/**
 * On success refreshes the gold label and shows the server's message with the card; on failure
 * a toast with the server's reason.
 */
final class GiftCardCallback implements PageResultCallback {

    private LotteryPage page;

    GiftCardCallback(LotteryPage page) {
        this.page = page;
    }

    @Override
    public final void onResult(Object results) {
        ExchangeRequest result = (ExchangeRequest) results;
        if (result.isSuccess()) {
            page.goldLabel.setText(String.format("  %s: %d 块金牌", Apis.MYSELF.nickname, Apis.MYSELF.gold));
            new AlertDialog.Builder(page.game).setTitle("邮乐卡").setMessage(result.getMessage())
                    .setPositiveButton("确定", null).create().show();
        } else {
            page.showMessage("兑换邮乐卡失败..");
        }
    }
}
