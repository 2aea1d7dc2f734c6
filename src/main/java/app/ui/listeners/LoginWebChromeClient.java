package app.ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Shows the login web view's loading progress on the fragment's progress bar and hides the bar
 * once loading is complete.
 */
public final class LoginWebChromeClient extends WebChromeClient {

    public final InsLoginFragment fragment;
    public LoginWebChromeClient(InsLoginFragment insLoginFragment) {
        this.fragment = insLoginFragment;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // If the bar lookup returns null, no UI is touched and only the superclass handling runs.
        if (((ProgressBar) this.fragment.findCachedViewById(R.id.pbInsLogin)) != null) {
            // Progress 100 hides the bar. Any lower value shows it and sets its value, so a new
            // page load after completion makes it visible again.
            if (progress == 100) {
                ProgressBar progressBar = (ProgressBar) this.fragment.findCachedViewById(R.id.pbInsLogin);
                progressBar.setVisibility(View.GONE);
            } else {
                ProgressBar progressBar2 = (ProgressBar) this.fragment.findCachedViewById(R.id.pbInsLogin);
                progressBar2.setVisibility(View.VISIBLE);
                ProgressBar progressBar3 = (ProgressBar) this.fragment.findCachedViewById(R.id.pbInsLogin);
                progressBar3.setProgress(progress);
            }
        }
        super.onProgressChanged(webView, progress);
    }
}
