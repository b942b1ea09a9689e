package com.dorderex.denver.common;

import android.graphics.Bitmap;

public class BitmapScaler {

	/** The bitmap scaled to fit within width x height, keeping its aspect. */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
		int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
