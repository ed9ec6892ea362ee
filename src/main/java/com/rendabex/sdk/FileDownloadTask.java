/*
 * Downloads a game's file with an HTTP GET into the app's external files folder. It returns the
 * saved File, or null when the request or the write fails; execute only delegates to downloadFile.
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

final class FileDownloadTask implements BackgroundJob {
    private final GameInfo gameInfo;

	/** The app's own folder on the SD card, which other apps cannot write to. */
	private final File dir;

	FileDownloadTask(DownloadConfirmListener listener, GameInfo gameInfo) {
		this.gameInfo = gameInfo;
		// Resolved once, at construction, from the host that owns the list page.
		this.dir = listener.parent.owner.game.getExternalFilesDir(null);
	}

	private File downloadFile() {
		FileOutputStream fos = null;
		InputStream is = null;
		File file = null;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(
					this.gameInfo.downloadUrl).openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);
			is = con
					.getInputStream();
			byte[] bs = new byte[1024];
			// The local name is the text after the last slash, so a URL ending in /files/game.apk
			// is saved as game.apk.
			String fileName = this.gameInfo.downloadUrl.substring(
					1 + this.gameInfo.downloadUrl.lastIndexOf("/"),
					this.gameInfo.downloadUrl.length());
			file = new File(this.dir, fileName);
			fos = new FileOutputStream(
					file);
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while (true) {
				int len = is.read(bs);
				if (len == -1) {
					break;
				}
				fos.write(bs, 0, len);
			}
		} catch (MalformedURLException e) {
			// For these two errors file has not been assigned yet, so null is returned.
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
			// A failure during the copy clears file, so the caller sees null rather than a partly
			// written file.
			file = null;
		} finally {
			// Both streams are closed on every path; a close error is only logged and leaves the
			// result as it was.
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	@Override
	public final Object execute() {
		return downloadFile();
	}
}
