package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    GameListPage owner;
    DownloadClickListener(GameListPage paramGameListPage) {
        this.owner = paramGameListPage;
    }
    @Override
    public final void onClick(View paramView) {
        if (paramView.getTag() != null) {
        	final GameInfo localGameInfo = (GameInfo)paramView.getTag();
            AlertDialog localAlertDialog = new AlertDialog.Builder(this.owner.game).setTitle("提示").setMessage("\n您即将下载游戏 " + localGameInfo.name + "\n").create();
            localAlertDialog.setButton("下载", new DownloadConfirmListener(this, localGameInfo));
            localAlertDialog.setButton2("取消", new DialogCancelListener(this, localAlertDialog));
            localAlertDialog.setCancelable(false);
            localAlertDialog.show();
        }
    }
}
