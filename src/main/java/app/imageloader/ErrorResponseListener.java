/*
 * Volley failure counterpart of BitmapResponseListener: it removes the in-flight batch for its
 * key, records the error on it and delivers it through the loader's batching, caching nothing.
 */
package app.imageloader;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ErrorResponseListener implements Response.ErrorListener {

    public final ImageLoader loader;
    public final String cacheKey;

    public ErrorResponseListener(ImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ImageLoader loader = this.loader;
        String cacheKey = this.cacheKey;

        // A null result means the batch is already gone, so there is nothing to deliver.
        ImageLoader.BatchedImageRequest request = loader.mInFlightRequests.remove(cacheKey);
        if (request != null) {
            // update the error in request
            request.setError(error);
            loader.batchResponse(cacheKey, request);
        }
    }
}
