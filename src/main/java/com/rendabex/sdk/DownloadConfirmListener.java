/*
 * Handles the confirm button of the download dialog. It starts the download and install flow only
 * when external storage reports "mounted"; otherwise it shows an SD card error message.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;
import android.os.Environment;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final GameInfo gameInfo;
    DownloadClickListener parent;

	DownloadConfirmListener(DownloadClickListener downloadClickListener,
			GameInfo gameinfo) {
		this.parent = downloadClickListener;
		this.gameInfo = gameinfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The check runs before FileDownloadTask is built, because that task reads the external
		// files folder in its constructor.
		if (Environment.getExternalStorageState().equals("mounted"))
			this.parent.owner.runTask("正在下载 " + this.gameInfo.name,
					new FileDownloadTask(this, this.gameInfo),
					new InstallResultListener(this));
		else
			this.parent.owner.showMessage("SD卡读取错误..");
	}
}
