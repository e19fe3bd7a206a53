/*
 * Caches bitmaps by string key in one process-wide LRU cache.
 */
package com.zalletia.music.ui.skin.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, up to an eighth of the heap.
 */
public class BitmapCache {

    /**
     * Created when the class loads, so every caller shares this one cache.
     */
    private static final BitmapCache sInstance = new BitmapCache();

    /**
     * The budget is in bytes: with a 256 MB heap limit it is 32 MB. Least recently used bitmaps
     * are evicted first.
     */
    private final LruCache<String, Bitmap> mCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Each entry costs its pixel byte count, the same unit as the budget.
                    return value.getByteCount();
                }
            };

    public static BitmapCache getInstance() {
        return sInstance;
    }

    public Bitmap getBitmapFromLruCache(String key) {
        return mCache.get(key);
    }

    public void addBitmapToLruCache(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
    }
}
