/*
 * Shows each finished page's URL in tvInsLoginUrl and dismisses the activity's loading dialog. It
 * closes the activity once AccountUtils reports a logged-in state, so the user keeps browsing
 * until that check passes. Every link is loaded back into the same WebView.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity;
import app.dialog.MainDialogs;
import app.download.AccountUtils;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Facebook 登录 WebViewClient
 */
public final class FbLoginWebViewClient extends WebViewClient {

    public final FbLoginActivity activity;

    public FbLoginWebViewClient(FbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
                  // Posted to the UI thread because it updates a view and dismisses a dialog. The
                  // view and URL are captured for the Runnable.
                  activity.runOnUiThread(new Runnable() {
                      @Override // java.lang.Runnable
                      public final void run() {
                          TextView textView = (RobotoRegularTextView) FbLoginWebViewClient.this.activity.findCachedView(R.id.tvInsLoginUrl);
                          textView.setText(url);
                          MainDialogs.INSTANCE.dismissDialogSafely(FbLoginWebViewClient.this.activity, FbLoginWebViewClient.this.activity.loadingDialog);
                          // This check runs after every finished page, so the first page that
                          // leaves the account logged in ends the activity.
                          if (AccountUtils.isFacebookLoggedIn()) {
                              FbLoginWebViewClient.this.activity.finish();
                          }
                          FbLoginWebViewClient.super.onPageFinished(view, url);
                      }
                  });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning true after loadUrl tells the WebView that the host handled the navigation,
          // which keeps it inside this view.
          view.loadUrl(url);
          return true;
    }
}
