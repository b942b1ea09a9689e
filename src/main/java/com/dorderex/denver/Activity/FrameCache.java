/*
 * An LruCache of frames keyed by Integer whose size is counted in kilobytes: sizeOf casts each
 * entry to CachedBitmap and returns its bitmap's byte count divided by 1024, so maxSize is a KB
 * budget.
 */
package com.dorderex.denver.Activity;

import android.util.LruCache;

import com.dorderex.denver.common.CachedBitmap;

class FrameCache extends LruCache {

	final PbVideoActivity activity;

	FrameCache(PbVideoActivity activity, int maxSize) {
		super(maxSize);
		this.activity = activity;
	}

	protected int entrySizeKb(Integer integer, CachedBitmap cachedbitmap) {
		// Integer division: a 3000-byte bitmap counts as 2 KB, and one under 1024 bytes counts as
		// 0.
		return cachedbitmap.bitmap.getByteCount() / 1024;
	}

	@Override
	protected int sizeOf(Object obj, Object obj1) {
		return entrySizeKb((Integer) obj, (CachedBitmap) obj1);
	}
}
