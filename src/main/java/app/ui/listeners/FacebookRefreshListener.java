/*
 * Reloads the fragment's watchUrl into its cached WebView when the user pulls to refresh.
 */
package app.ui.listeners;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class FacebookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FacebookFragment fragment;

    /**
     * The WebView is found through the fragment's view cache and watchUrl is read at refresh time,
     * not when the listener is built.
     */
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        ((WebView) this.fragment.findCachedView(R.id.webViewFacebookFragment)).loadUrl(this.fragment.watchUrl);
    }

    public FacebookRefreshListener(FacebookFragment facebookFragment) {
        this.fragment = facebookFragment;
    }
}
