/*
 * Writes debug text to the Android log under the tag rendabex.
 */
package com.rendabex.sdk;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
	public static void log(final String text) {
		Log.d("rendabex", text);
	}
}
