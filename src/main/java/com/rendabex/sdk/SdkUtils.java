/*
 * Fetches a URL's body as bytes and maps a file's extension to a MIME type.
 */
package com.rendabex.sdk;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 工具
 */
public class SdkUtils {

	/** 下载地址的内容 */
	public static byte[] downloadBytes(final String url) throws IOException {
		final HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(5000);
		// An HTTP error status makes getInputStream throw IOException.
		final InputStream in = con.getInputStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** 按扩展名取文件类型 */
	public static String getMimeType(final File file) {
		final String name = file.getName();
		// Photo.JPG gives jpg and image/jpeg; a name without a dot is used whole; an unknown
		// extension gives null.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
	}
}
