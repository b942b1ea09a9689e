/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): the file types.
 */
package com.icatch.wificam.a.b;

public enum e {
	ICH_TYPE_ALL, ICH_TYPE_IMAGE, ICH_TYPE_VIDEO;

	/** The type of a card file, by its extension; null for other files. */
	public static e of(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") ? ICH_TYPE_IMAGE : lower.endsWith(".mp4") ? ICH_TYPE_VIDEO : null;
	}
}
