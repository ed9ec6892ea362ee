/*
 * Runs when the exchange confirmation is accepted: it compares the player's gold with the prize's
 * exchange cost, then either shows an insufficient-gold dialog or passes an ExchangeTask and an
 * ExchangeResultCallback to the owning page's runTask. It mirrors DrawConfirmListener, but uses
 * exchangeCost.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;

final class ExchangeConfirmListener implements android.content.DialogInterface.OnClickListener {

    ExchangeClickListener exchangeListener;
    private final LotteryPrize prize;

    ExchangeConfirmListener(ExchangeClickListener exchangeListener, LotteryPrize prize) {
        this.exchangeListener = exchangeListener;
        this.prize = prize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Strict less-than: gold equal to exchangeCost proceeds, and one less is refused.
        // Apis.MYSELF must be non-null here because it is read without a check.
        if (Apis.MYSELF.gold < prize.exchangeCost) {
            AlertDialog dialog2 = new AlertDialog.Builder(this.exchangeListener.owner.game)
                .setTitle("兑奖结果")
                .setMessage("很抱歉, 您的金牌数不足以支付本次兑奖.")
                .setPositiveButton("确定", new InsufficientGoldDismissListener(this))
                .create();
            dialog2.show();
        } else {
            // The task receives both this listener and the prize, and the callback receives this
            // listener, so both can reach the page through exchangeListener.owner.
            exchangeListener.owner.runTask("正在获取兑奖信息", new ExchangeTask(this, prize),
                    new ExchangeResultCallback(this));
        }
    }
}
