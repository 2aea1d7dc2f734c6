/*
 * Shows the login WebView's page-load progress in the activity's pbInsLogin bar. The bar is hidden
 * at completion, and otherwise made visible and set to the current percentage. The activity is
 * held only to fetch that cached view.
 */
package app.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Ins 登录 WebChromeClient
 */
public final class InsLoginChromeClient extends WebChromeClient {

    public final InsLoginActivity activity;

    public InsLoginChromeClient(InsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
                  // Only a value of exactly 100 hides the bar. For example, 100 hides it, while 40
                  // shows it at 40.
                  if (newProgress == 100) {
              ProgressBar progressBar = (ProgressBar) activity.getCachedView(R.id.pbInsLogin);
              progressBar.setVisibility(8);
          } else {
              ProgressBar progressBar2 = (ProgressBar) activity.getCachedView(R.id.pbInsLogin);
              progressBar2.setVisibility(0);
              ProgressBar progressBar3 = (ProgressBar) activity.getCachedView(R.id.pbInsLogin);
              progressBar3.setProgress(newProgress);
          }
          super.onProgressChanged(view, newProgress);
    }
}
