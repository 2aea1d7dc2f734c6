/*
 * Volley success callback tied to one ImageLoader cache key. It stores the bitmap in the loader's
 * cache, then takes the in-flight batch for that key and hands it the bitmap for batched delivery.
 */
package app.imageloader;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class BitmapResponseListener implements Response.Listener<Bitmap> {

    public final ImageLoader loader;
    public final String cacheKey;

    public BitmapResponseListener(ImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Bitmap response) {
        ImageLoader loader = this.loader;
        String cacheKey = this.cacheKey;

        // The cache is filled first, so later lookups for this key hit the cache even when no
        // in-flight batch remains.
        loader.mCache.putBitmap(cacheKey, response);

        // Removing the batch means it is delivered at most once; null means the batch was already
        // taken out.
        ImageLoader.BatchedImageRequest request = loader.mInFlightRequests.remove(cacheKey);
        if (request != null) {
            // Update the response bitmap.
            request.mResponseBitmap = response;
            // Send the batched response
            loader.batchResponse(cacheKey, request);
        }
    }
}
