// Stand-in for the J2ME-on-Android porting layer's AndroidUtil: game files read from the class path.
package com.android.Util;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AndroidUtil {

	/**
	 * The whole file in memory, so one read(byte[]) gets all it asks for; FileNotFoundException
	 * when the class path has no such file.
	 */
	public static InputStream getResourceAsStream(String absolutePath) throws IOException {
		try (InputStream in = AndroidUtil.class.getResourceAsStream(absolutePath)) {
			if (in == null) {
				throw new FileNotFoundException(absolutePath);
			}
			return new ByteArrayInputStream(in.readAllBytes());
		}
	}
}
