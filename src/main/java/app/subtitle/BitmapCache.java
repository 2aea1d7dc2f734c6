package app.subtitle;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    public static LruCache<String, Bitmap> cache = new LruCache<>((int) 5242880);
}
