/*
 * Runnable that, when run, passes one Request to put on the given CacheDispatcher's field e.
 */
package app.request.dispatch;

import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.Request;

public class CacheEnqueueTask implements Runnable {
    public final CacheDispatcher cacheDispatcher;
    public final Request request;

    public CacheEnqueueTask(CacheDispatcher cacheDispatcher, Request request) {
        this.cacheDispatcher = cacheDispatcher;
        this.request = request;
    }

    public void run() {
        try {
            this.cacheDispatcher.e.put(this.request);
        } catch (InterruptedException e) {
            // If put is interrupted, the request is dropped and the thread's interrupt flag is set
            // again.
            Thread.currentThread().interrupt();
        }
    }
}
