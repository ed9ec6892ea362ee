/*
 * Handles taps on a prize's draw button: it reads the LotteryPrize stored as the button's tag and
 * shows a confirmation dialog stating the draw cost. The confirm button goes to
 * DrawConfirmListener and the cancel button to CancelDrawListener.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;

final class DrawClickListener implements View.OnClickListener {

    /**
     * Package-visible so the listeners created here can reach the page, through
     * drawListener.owner, for its context, gold label and runTask.
     */
    LotteryPage owner;

    DrawClickListener(LotteryPage page) {
        this.owner = page;
    }
    @Override
    public final void onClick(View v) {
        // The tag must be a LotteryPrize, as LotteryPage.render sets it; any other tag makes this
        // cast throw ClassCastException.
        LotteryPrize prize = (LotteryPrize) v.getTag();
        AlertDialog dialog = new AlertDialog.Builder(owner.game)
            .setTitle("抽奖提示")
            .setMessage("抽奖需要消耗" + prize.drawCost + "块金牌")
            .setPositiveButton("确定", new DrawConfirmListener(this, prize))
            .setNegativeButton("取消", new CancelDrawListener(this))
            .create();
        dialog.show();
    }


}
