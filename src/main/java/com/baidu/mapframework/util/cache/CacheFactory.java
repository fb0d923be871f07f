/*
 * Creates the one bitmap cache lazily under the class lock and sizes it against the heap.
 */
package com.baidu.mapframework.util.cache;

import android.graphics.Bitmap;

/**
 * The process-wide caches. The bitmap cache holds up to an eighth of the heap, counted in KB.
 */
public final class CacheFactory {

    private static Cache<String, Bitmap> bitmapCache;

    private CacheFactory() {
    }

    public static synchronized Cache<String, Bitmap> getBitmapCache() {
        if (bitmapCache == null) {
            // A 256 MB heap gives 262144 KB / 8 = 32768 KB of bitmaps.
            bitmapCache = new Cache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Weighs each bitmap in KB, at least 1, so the unit matches the limit: a
                    // 100x100 ARGB_8888 bitmap (40000 bytes) weighs 39, and a tiny one still
                    // weighs 1.
                    return Math.max(1, value.getByteCount() / 1024);
                }
            };
        }
        return bitmapCache;
    }
}
