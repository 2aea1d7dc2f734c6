/*
 * Handles the remove-ads restore check on the splash screen. It saves the remove-ads state from
 * the success flag and, in debuggable builds only, shows a long toast reporting success or
 * failure. It then tells BillingManager that the check has finished.
 */
package app.listener;

import android.app.Activity;
import android.widget.Toast;

import app.vip.AdAvailabilityChecker;
import app.billing.BillingManager;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;
import app.media.DebugUtils;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * 去广告校验回调
 */
public final class RemoveAdsCheckCallback implements BillingManager.PurchaseCallback {

    public final SplashActivity activity;

    public RemoveAdsCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestoreResult(String productId, final boolean success) {
                  // The state is saved for both outcomes, so a failed check stores false.
                  AdAvailabilityChecker.saveRemoveAdsState(activity, success);
          // The toasts appear only when DebugUtils reports a debuggable build; other builds show
          // nothing.
          if (DebugUtils.isDebuggable(activity)) {
              activity.runOnUiThread(new Runnable() {
                  @Override // java.lang.Runnable
                  public final void run() {
                      if (success) {
                          Activity activity2 = activity;
                          String string = activity2.getString(R.string.remove_ads_checking_succeed);
                          // The toast is skipped when the activity is finishing or already
                          // destroyed.
                          if (activity2 != null && !activity2.isFinishing() && !activity2.isDestroyed()) {
                              Toast.makeText(activity2, string, 1).show();
                          }
                      } else {
                          Activity activity3 = activity;
                          String string2 = activity3.getString(R.string.remove_ads_checking_failed);
                          if (activity3 != null && !activity3.isFinishing() && !activity3.isDestroyed()) {
                              Toast.makeText(activity3, string2, 1).show();
                          }
                      }
                  }
              });
          }
          // This call runs outside the posted Runnable and in every build type, so it can run
          // before any toast appears.
          BillingManager.getInstance().onCheckFinished(activity);
    }
}
