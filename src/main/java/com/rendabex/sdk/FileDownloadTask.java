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

	FileDownloadTask(DownloadConfirmListener c, GameInfo g) {
		this.gameInfo = g;
		this.dir = c.parent.owner.game.getExternalFilesDir(null);
	}

	private File downloadFile() {
		FileOutputStream localFileOutputStream = null;
		InputStream localInputStream = null;
		File localFile = null;
		try {
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(
					this.gameInfo.downloadUrl).openConnection();
			localHttpURLConnection.setRequestMethod("GET");
			localHttpURLConnection.setConnectTimeout(5000);
			localInputStream = localHttpURLConnection
					.getInputStream();
			byte[] arrayOfByte = new byte[1024];
			String str2 = this.gameInfo.downloadUrl.substring(
					1 + this.gameInfo.downloadUrl.lastIndexOf("/"),
					this.gameInfo.downloadUrl.length());
			localFile = new File(this.dir, str2);
			localFileOutputStream = new FileOutputStream(
					localFile);
			while (true) {
				int i = localInputStream.read(arrayOfByte);
				if (i == -1) {
					break;
				}
				localFileOutputStream.write(arrayOfByte, 0, i);
			}
		} catch (MalformedURLException localMalformedURLException) {
			localMalformedURLException.printStackTrace();
		} catch (ProtocolException localProtocolException) {
			localProtocolException.printStackTrace();
		} catch (FileNotFoundException localFileNotFoundException) {
			localFileNotFoundException.printStackTrace();
			localFile = null;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			localFile = null;
		} finally {
			try {
				if (localFileOutputStream != null)
					localFileOutputStream.close();
				if (localInputStream != null)
					localInputStream.close();
			} catch (IOException localIOException2) {
				localIOException2.printStackTrace();
			}
		}
		return localFile;
	}

	@Override
	public final Object execute() {
		return downloadFile();
	}
}
