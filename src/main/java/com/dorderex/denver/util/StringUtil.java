package com.dorderex.denver.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class StringUtil {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/** The string in the locale the application set (CameraApplication sets it on the resources). */
	public static String getLocalizedString(Context context, int resId) {
		return context.getApplicationContext().getResources().getString(resId);
	}

	public static int getColor(Context context, int colorRes) {
		return context.getResources().getColor(colorRes);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
}
