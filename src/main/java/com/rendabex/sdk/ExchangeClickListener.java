/*
 * Handles taps on a prize's exchange button: it reads the LotteryPrize stored as the button's tag
 * and shows a confirmation dialog stating the exchange cost. The confirm button goes to
 * ExchangeConfirmListener, and cancel reuses the no-op CancelDrawListener.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;

final class ExchangeClickListener implements View.OnClickListener {

    /**
     * Package-visible so ExchangeConfirmListener can reach the page for its context and runTask.
     */
    LotteryPage owner;

    ExchangeClickListener(LotteryPage owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        // The tag must be the LotteryPrize set by LotteryPage.render; any other tag throws
        // ClassCastException.
        LotteryPrize prize = (LotteryPrize) v.getTag();
        AlertDialog dialog = new AlertDialog.Builder(owner.game)
            .setTitle("兑奖提示")
            .setMessage("兑奖需要消耗" + prize.exchangeCost + "块金牌")
            .setPositiveButton("确定", new ExchangeConfirmListener(this, prize))
            .setNegativeButton("取消", new CancelDrawListener(this))
            .create();
        dialog.show();
    }


}
