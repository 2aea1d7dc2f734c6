/*
 * Process-wide LRU cache of bitmaps keyed by string, capped at 5242880 bytes (5 MiB) as counted by
 * sizeOf.
 */
package app.subtitle;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    public static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) 5242880) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
}
