/*
 * Stand-in for the iCatch WiFi-camera SDK (com.icatch.wificam, a vendor library): the preview modes.
 */
package com.icatch.wificam.a.b;

public enum j {
	ICH_STILL_PREVIEW_MODE, ICH_VIDEO_PREVIEW_MODE
}
