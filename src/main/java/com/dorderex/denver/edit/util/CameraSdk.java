package com.dorderex.denver.edit.util;

import android.content.Context;

import java.io.File;

/**
 * The video SDK's set-up: where it keeps recorded and edited clips, and whether it logs.
 */
public class CameraSdk {

	private static String videoCachePath;
	private static boolean debugMode;

	public static void setVideoCachePath(String path) {
		videoCachePath = path;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** Makes the clip folder. */
	public static void initialize(Context appContext) {
		new File(videoCachePath).mkdirs();
	}
}
