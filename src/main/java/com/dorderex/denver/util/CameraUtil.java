package com.dorderex.denver.util;

import android.util.Log;

public class CameraUtil {

	/**
	 * The camera's address: the setting "camera.address" (host[:port]) when it is given, else the address
	 * the code names for that camera.
	 */
	public static String address(String named) {
		return System.getProperty("camera.address", named);
	}

	/** Called once the app is connected; the helpers here hold no state to set up. */
	public static void init() {
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
