/*
 * Keeps link navigation inside this screen's WebView and dismisses the activity's loading dialog
 * once a page finishes loading.
 */
package app.listener;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity;

public final class WebViewPageClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewPageClient(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to another app.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Dialog loadingDialog = activity.loadingDialog;
        // The loading dialog can be null, so dismiss is only called when it exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }
}
