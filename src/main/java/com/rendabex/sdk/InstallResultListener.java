/*
 * Receives the outcome of a download job. It opens a downloaded File with a VIEW intent typed by
 * SdkUtils.getMimeType, and shows a failure message when the result is null.
 */
package com.rendabex.sdk;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallResultListener implements PageResultCallback {
    private DownloadConfirmListener parent;
    InstallResultListener(DownloadConfirmListener parent) {
        this.parent = parent;
    }
    @Override
    public final void onResult(Object result) {
        // The result is the File or null produced by FileDownloadTask, which is the job paired
        // with this listener.
        File file = (File)result;
        if (file != null) {
            Intent intent = new Intent();
            // The intent is started from the host object rather than from an Activity this class
            // holds.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            String str = SdkUtils.getMimeType(file);
            intent.setDataAndType(Uri.fromFile(file), str);
            this.parent.parent.owner.game.startActivity(intent);
        } else {
        	this.parent.parent.owner.showMessage("下载失败..");
        }
    }
}
