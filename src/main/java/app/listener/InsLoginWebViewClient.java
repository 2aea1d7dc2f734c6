/*
 * After each page load, on the UI thread, it shows the URL, dismisses the loading dialog and
 * passes the URL and the activity's isLoginByIns flag to AccountUtils.handleLoginCookies. On
 * success an event carrying fragmentArgs is posted on the default EventBus and the activity
 * finishes with a result. Failure does nothing, so the user can keep navigating, and links always
 * load in this same WebView.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import app.dialog.MainDialogs;
import app.download.AccountUtils;
import org.greenrobot.eventbus.EventBus;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Ins 登录 WebViewClient
 */
public final class InsLoginWebViewClient extends WebViewClient {

    public final InsLoginActivity activity;

    public InsLoginWebViewClient(InsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
                  // Posted to the UI thread because it touches a view and the dialog.
                  activity.runOnUiThread(new Runnable() {
              @Override // java.lang.Runnable
              public final void run() {
                  TextView textView = (RobotoRegularTextView) activity.getCachedView(R.id.tvInsLoginUrl);
                  textView.setText(url);
                  MainDialogs.INSTANCE.dismissDialogSafely(activity, activity.loadingDialog);
                  // Called for every finished page, not for one particular URL. Whether onSuccess
                  // or onFailure fires is decided inside AccountUtils.
                  AccountUtils.handleLoginCookies(activity, url, activity.isLoginByIns, new AccountUtils.LoginCallback() {
                          @Override // app.download.AccountUtils.LoginCallback
                          public void onSuccess() {
                            // The event is posted before finishWithResult, so subscribers receive
                            // fragmentArgs before the activity reacts.
                            EventBus.getDefault().post(new MyEvent(10021, activity.fragmentArgs));
                            activity.finishWithResult();
                          }

                          // Failure leaves the activity open on the current page and shows no
                          // message.
                          @Override // app.download.AccountUtils.LoginCallback
                          public void onFailure() {
                          }
                      });
                  InsLoginWebViewClient.super.onPageFinished(view, url);
              }
          });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning true after loadUrl keeps the navigation inside this WebView.
          view.loadUrl(url);
          return true;
    }
}
