package com.dorderex.denver.common;

import android.util.Log;

/** The SDK family's log: its callers use three names for one line to the log. */
public class AppLog {

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void write(String tag, String msg) {
		Log.i(tag, msg);
	}
}
