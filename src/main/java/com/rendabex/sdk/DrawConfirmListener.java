/*
 * Runs when the draw confirmation is accepted: it compares the player's gold with the prize's draw
 * cost, then either shows an insufficient-gold dialog or hands a DrawTask and a DrawResultCallback
 * to the owning LotteryPage's runTask. drawListener is package-visible so that DrawResultCallback
 * can reach the page through this object.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;

final class DrawConfirmListener  implements android.content.DialogInterface.OnClickListener {

    DrawClickListener drawListener;
    private final LotteryPrize prize;

    DrawConfirmListener(DrawClickListener outerListener, LotteryPrize prize) {
        this.drawListener = outerListener;
        this.prize = prize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Strict less-than: gold 10 against a cost of 10 proceeds, while gold 9 is refused.
        // Apis.MYSELF is read without a check, so it must be non-null here.
        if (Apis.MYSELF.gold < prize.drawCost) {
            AlertDialog dialog2 = new AlertDialog.Builder(this.drawListener.owner.game)
                .setTitle("抽奖结果")
                .setMessage("很抱歉, 您的金牌数不足以支付本次抽奖. ")
                .setPositiveButton("确定", new InsufficientGoldDismissListener(this))
                .create();
            dialog2.show();
        } else {
            // The page object is shared by the task, the callback and the dialogs, all reached
            // through the chain drawListener.owner.
            drawListener.owner.runTask("正在获取抽奖信息", new DrawTask(this, this.prize), new DrawResultCallback(this));
        }
    }
}
