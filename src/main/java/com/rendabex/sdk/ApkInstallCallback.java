/*
 * Takes the downloaded APK File and, when it is present, asks the system to open it with an
 * ACTION_VIEW intent whose type comes from SdkUtils.getMimeType; a null File shows a failure
 * message instead.
 */
package com.rendabex.sdk;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ApkInstallCallback implements PageResultCallback {

	
	private UpdateClickListener listener;
	
	ApkInstallCallback(UpdateClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onResult(final Object o) {
		
		File file = (File)o;
		
		if (file != null) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = SdkUtils.getMimeType(file);
			intent.setDataAndType(Uri.fromFile(file), type);
		
			listener.hall.game.startActivity(intent);
		}else{
			listener.hall.showMessage("下载失败..");
		}
		// Runs after either branch, so in launch mode 1 the game activity finishes whether or not
		// the installer was started.
		if(1 == listener.hall.launchMode){
			listener.hall.game.finish();
		}
	}

}
