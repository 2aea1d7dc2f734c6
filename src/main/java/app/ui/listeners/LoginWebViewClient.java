/*
 * Keeps every page of the login flow inside the app's web view. After each page finishes, it shows
 * the URL in a label, stops the refresh spinner and runs the login cookie check, posting an event
 * when that check succeeds.
 */
package app.ui.listeners;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.download.AccountUtils;
import app.story.ui.EventPoster;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class LoginWebViewClient extends WebViewClient {
    public final InsLoginFragment fragment;
    public LoginWebViewClient(InsLoginFragment insLoginFragment) {
        this.fragment = insLoginFragment;
    }
    @Override
    public void onPageFinished(final WebView view, final String url) {
        // With no activity, none of the work below runs for that page; only the superclass
        // handling does.
        final Activity activity = this.fragment.getLifecycleActivity();
        if (activity != null) {
            // runOnUiThread runs the block at once when already on the main thread, and posts it
            // to that thread otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {

                    RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) LoginWebViewClient.this.fragment.findCachedViewById(R.id.tvInsLoginUrl);
                    if (robotoRegularTextView != null) {
                        robotoRegularTextView.setText(url);
                    }


                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) LoginWebViewClient.this.fragment.findCachedViewById(R.id.srlInsLogin);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // Runs after every finished page, not only the first one; only success posts
                    // an event, and failure does nothing.
                    AccountUtils.handleLoginCookies(LoginWebViewClient.this.fragment.getLifecycleActivity(), "https://www.instagram.com/accounts/login/", true, new AccountUtils.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            EventPoster.post(10021, null, org.greenrobot.eventbus.EventBus.getDefault());
                        }

                        @Override
                        public void onFailure() {
                        }
                    });

                }
            });
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Each URL is loaded in this same view and true is returned, so navigation stays here
        // instead of being handed to another app.
        view.loadUrl(url);
        return true;
    }

}
