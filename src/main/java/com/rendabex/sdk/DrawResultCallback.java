/*
 * Receives the object produced for a draw, casts it to DrawResult, and on success refreshes the
 * page's gold label and shows the ticket number and draw time in a dialog. On failure it shows a
 * short message through the page instead.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;

final class DrawResultCallback implements PageResultCallback {

    private DrawConfirmListener drawConfirm;

    DrawResultCallback(DrawConfirmListener dcl) {
        this.drawConfirm = dcl;
    }

    @Override
    public final void onResult(Object results) {
        // Whatever runTask hands over must be a DrawResult, which this callback pairs with
        // DrawTask's result; another type throws ClassCastException.
        DrawResult result = (DrawResult) results;
        if (result.isSuccess()) {
            // Re-reads the gold from Apis.MYSELF, so the label shows whatever value it holds at
            // this moment. It uses the same format as LotteryPage.render, and skips the update
            // when there is no player or the page was never rendered.
            if (Apis.MYSELF != null && this.drawConfirm.drawListener.owner.goldLabel != null) {
                this.drawConfirm.drawListener.owner.goldLabel.setText(String.format("  %s: %d 块金牌",
                        Apis.MYSELF.nickname, Apis.MYSELF.gold));
            }
            // For example, ticket number 123 with draw time "20:00" gives lines naming ticket 123
            // followed by "20:00  准时开奖!".
            String message = "感谢您的参与!" + "\n\n" + "您的金牌奖券的号码是: " + result.ticketNumber + "\n\n"
                    + result.drawTime + "  准时开奖!" + "\n" + "敬请关注!" + "\n";
            AlertDialog dialog = new AlertDialog.Builder(this.drawConfirm.drawListener.owner.game)
                    .setTitle("抽奖结果")
                    .setMessage(message)
                    .setPositiveButton("确定", new DrawResultDismissListener(this)).create();
            dialog.show();
        } else {
            this.drawConfirm.drawListener.owner.showMessage("抽奖失败..");
        }
    }

}
