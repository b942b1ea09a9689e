/*
 * Reports the phone's model, brand and maker from Build, and its screen size and Android id
 * through one shared instance bound to the application context.
 */
package com.dorderex.denver.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The phone's model, screen and id, for the connection records. */
public class DeviceInfoHelper {

	private static DeviceInfoHelper instance;

	private final Context context;

	private DeviceInfoHelper(Context context) {
		// Keeps the application context, so the shared instance does not hold on to the screen
		// that first asked for it.
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceInfoHelper getInstance(Context context) {
		// Only the first caller's context is used; later calls return that same instance.
		if (instance == null) {
			instance = new DeviceInfoHelper(context);
		}
		return instance;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public int getScreenWidth() {
		return ScreenUtils.getScreenWidth(context);
	}

	public int getScreenHeight() {
		return ScreenUtils.getScreenHeight(context);
	}

	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
