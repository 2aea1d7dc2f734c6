package app.omid;

import android.webkit.WebView;

/**
 * Simple task to get around view threading to call {@link WebView#loadUrl(String)}.
 */
public class UrlLoadTask implements Runnable {

    public final WebView view;
    public final String url;

    public UrlLoadTask(final OmidJsBridge bridge, final WebView view, final String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs on whichever thread's Handler posts it, which in the bridge is the view's UI
        // thread.
        view.loadUrl(url);
    }
}
