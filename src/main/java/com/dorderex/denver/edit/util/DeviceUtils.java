/*
 * Answers two device checks: whether the OS is Gingerbread or newer, and whether the path
 * /mnt/sdcard-ext exists on this device.
 */
package com.dorderex.denver.edit.util;

import android.os.Build;

import java.io.File;

public class DeviceUtils {

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/** Devices that mount their storage as /mnt/sdcard-ext. */
	public static boolean usesExternalSdcardPath() {
		return new File("/mnt/sdcard-ext").exists();
	}
}
