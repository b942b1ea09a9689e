package com.dorderex.denver.util;

/** Names of the preferences, intent extras and request/result codes the screens share. */
public class IntentKeys {

	public static final String prefsName = "camera_prefs";
	public static final String bgImageKey = "bg_image";
	public static final String bgColorKey = "bg_color";
}
