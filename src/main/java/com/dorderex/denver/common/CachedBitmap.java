package com.dorderex.denver.common;

import android.graphics.Bitmap;

/** A cached frame or thumbnail. */
public class CachedBitmap {

	public Bitmap bitmap;

	public CachedBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
