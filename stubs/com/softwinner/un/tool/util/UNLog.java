/*
 * Stand-in for the UN camera SDK's logger (com.softwinner.un.tool.util.UNLog): level 0 debug, 3 error.
 */
package com.softwinner.un.tool.util;

import android.util.Log;

public class UNLog {
	public static void debug_print(int level, String tag, String msg) {
		Log.println(level >= 3 ? Log.ERROR : Log.DEBUG, tag == null || tag.isEmpty() ? "UN" : tag, msg);
	}
}
