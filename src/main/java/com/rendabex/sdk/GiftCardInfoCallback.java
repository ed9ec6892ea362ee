/*
 * Shows the gift card text a background job fetched, in a dialog with one button.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

/**
 * Shows the gift card's description, or a toast when there is none.
 */
final class GiftCardInfoCallback implements PageResultCallback {

    private LotteryPage page;

    GiftCardInfoCallback(LotteryPage page) {
        this.page = page;
    }

    @Override
    public final void onResult(Object result) {
        String text = (String) result;
        // A null and an empty string both count as a failed fetch, so the user is asked to retry
        // instead of seeing a blank dialog.
        if (text == null || text.length() == 0) {
            page.showMessage("获取邮乐卡信息失败, 请重试!");
        } else {
            new AlertDialog.Builder(page.game).setTitle("邮乐卡").setMessage(text)
                    .setPositiveButton("确定", null).create().show();
        }
    }
}
