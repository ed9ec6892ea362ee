package com.rendabex.sdk;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallResultListener implements ResultCallback2 {
    private DownloadConfirmListener parent;
    InstallResultListener(DownloadConfirmListener paramDownloadConfirmListener) {
        this.parent = paramDownloadConfirmListener;
    }
    @Override
    public final void onResult(Object paramObject) {
        File localFile = (File)paramObject;
        if (localFile != null) {
            Intent localObject = new Intent();
            localObject.addFlags(268435456);
            localObject.setAction("android.intent.action.VIEW");
            String str = SdkUtils.getMimeType(localFile);
            localObject.setDataAndType(Uri.fromFile(localFile), str);
            this.parent.parent.owner.game.startActivity(localObject);
        } else {
        	this.parent.parent.owner.showMessage("下载失败..");
        }
    }
}
