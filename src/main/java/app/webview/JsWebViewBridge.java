package app.webview;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import webholder.WebViewHolder;

/**
 * Enables JavaScript on the given web view if necessary and wraps it.
 */
public class JsWebViewBridge extends BaseWebViewBridge {

    @SuppressLint("SetJavaScriptEnabled")
    public JsWebViewBridge(WebView webView) {
        // Null is tolerated; the setting is only written when JavaScript is still off.
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }

        webViewHolder = new WebViewHolder(webView, 1);
    }
}
