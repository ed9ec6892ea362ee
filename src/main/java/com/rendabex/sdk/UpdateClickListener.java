/*
 * Update button of the forced-update dialog. It starts the download only when external storage is
 * mounted, because ApkDownloadTask writes to the external files folder; ApkInstallCallback then
 * opens the APK, and otherwise an SD card error shows. hall is package-visible because both
 * helpers read it.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;
import android.os.Environment;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	BattleHall hall;

    private final UpdateInfo info;

    UpdateClickListener(BattleHall hall, UpdateInfo info) {
    	this.hall = hall;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton){
    	// download the update.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

				// start downloading.
				hall.runTask("正在下载最新版本",  new ApkDownloadTask(this, info), new ApkInstallCallback(this));

		} else {

			hall.showMessage("SD卡读取错误...");

		}       
    }
}
