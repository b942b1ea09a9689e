/*
 * LRU cache of CachedBitmap entries keyed by Integer. Each entry is sized in kilobytes, so maxSize
 * is a kilobyte budget.
 */
package com.dorderex.denver.Activity;

import android.util.LruCache;

import com.dorderex.denver.common.CachedBitmap;

class PbThumbnailCache extends LruCache
{
  final PbMainActivity activity;

  PbThumbnailCache(PbMainActivity activity, int maxSize)
  {
    super(maxSize);
    this.activity = activity;
  }

  protected int bitmapSizeKb(Integer key, CachedBitmap cachedBitmap)
  {
    // Integer division rounds down: a 3000-byte bitmap counts as 2, and any bitmap under 1024
    // bytes counts as 0.
    return cachedBitmap.bitmap.getByteCount() / 1024;
  }

  @Override
  protected int sizeOf(Object key, Object value)
  {
    return bitmapSizeKb((Integer)key, (CachedBitmap)value);
  }
}
