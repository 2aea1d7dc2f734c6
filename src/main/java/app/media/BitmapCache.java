/*
 * Shares one process-wide LRU cache of bitmaps keyed by string, capped at 5 MB of pixel bytes.
 */
package app.media;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Simple bitmap cache
 */
public class BitmapCache {
    public static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(1024 * 1024 * 5) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
}
