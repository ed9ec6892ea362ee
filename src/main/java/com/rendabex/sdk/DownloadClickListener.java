/*
 * Reacts to a tap on a game row's download button by asking the user to confirm. It reads the game
 * from the tapped view's tag and shows a two-button dialog.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    GameListPage owner;
    DownloadClickListener(GameListPage owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        // Views without a tag are ignored, so the tag must be set when the row is built.
        if (view.getTag() != null) {
        	final GameInfo gameInfo = (GameInfo)view.getTag();
            AlertDialog dialog = new AlertDialog.Builder(this.owner.game).setTitle("提示").setMessage("\n您即将下载游戏 " + gameInfo.name + "\n").create();
            dialog.setButton("下载", new DownloadConfirmListener(this, gameInfo));
            dialog.setButton2("取消", new DialogCancelListener(this, dialog));
            // With cancelling disabled, only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
