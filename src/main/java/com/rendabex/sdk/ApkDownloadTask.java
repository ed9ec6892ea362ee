/*
 * Downloads the APK at an UpdateInfo's downloadUrl into the app's external files folder as a
 * background job whose result is the saved File, or null on failure. The folder is resolved once
 * at construction from the hall's game activity, and execute just runs downloadApk.
 */
package com.rendabex.sdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

final class ApkDownloadTask implements BackgroundJob {
 
    
    private final UpdateInfo info;

    /** The app's own folder on the SD card, which other apps cannot write to. */
    private final File dir;
    
    ApkDownloadTask(UpdateClickListener listener, UpdateInfo info) {
        this.info = info;
        this.dir = listener.hall.game.getExternalFilesDir(null);
    }
    
    /**
     * Streams the HTTP GET body 1024 bytes at a time into a file named after the URL's last path
     * segment, so "a/b/game.apk" gives "game.apk". Each caught exception leaves null as the
     * result, because the URL and protocol errors happen before file is assigned.
     */
    private File downloadApk(){
    	InputStream is = null;
		FileOutputStream fos = null;
		File file = null;
		
		try {
			URL url = new URL(info.downloadUrl);
			HttpURLConnection con = (HttpURLConnection) url
					.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);

			is = con.getInputStream();
			byte[] bs = new byte[1024];
			int len;
			String str = info.downloadUrl.substring(info.downloadUrl
					.lastIndexOf("/") + 1, info.downloadUrl
					.length());
			file = new File(dir, str);
			fos = new FileOutputStream(file);
			while ((len = is.read(bs)) != -1) {
				fos.write(bs, 0, len);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		} finally {
			// Both streams are closed whether or not the copy succeeded, the output first, and a
			// failed close is only printed.
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return file;
    }
    

    @Override
    public final Object execute(){
    	return downloadApk();
    }
}
