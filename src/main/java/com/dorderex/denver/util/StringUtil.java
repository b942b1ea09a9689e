package com.dorderex.denver.util;

import android.content.Context;

public class StringUtil {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
