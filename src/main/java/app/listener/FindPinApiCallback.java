/*
 * Handles the result of the mail-sending API call made for FindPinActivity. On the UI thread it
 * dismisses the loading dialog. On success it logs an analytics event, shows a short success toast
 * and finishes the activity. Any other result shows a failure toast and leaves the activity open,
 * so the user can try again.
 */
package app.listener;

import android.app.Dialog;
import android.widget.Toast;

import analytics.Analytics;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.VsCommunity.Api.VSApiInterFace;
import com.obsavel.videodownload.mvvm.ui.activity.FindPinActivity;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * 密码找回 API 回调
 */
public final class FindPinApiCallback implements VSApiInterFace {

    public final FindPinActivity activity;

    public FindPinApiCallback(FindPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void VideoShowActionApiCallBake(String actionID, final int result, String msg) {
        // Posted to the UI thread because it dismisses a dialog and shows toasts.
        activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Dialog dialog = activity.loadingDialog;
                // A null loadingDialog is skipped instead of being dismissed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only a result of exactly 1 counts as success; 0, negative or any other code
                // takes the failure path. actionID and msg play no part in the outcome.
                if (result == 1) {
                    Analytics.getInstance(activity).logEvent("SEND_MAIL_SUCCESS", "发送邮箱成功");
                    VideoDownApplication.Companion companion = VideoDownApplication.Companion;
                    companion.getContext();
                    // The toast uses the application context, so it does not depend on the
                    // activity that is finished on the next line.
                    Toast.makeText(companion.getContext(), R.string.str_email_send_success, 0).show();
                    activity.finish();
                    return;
                }
                VideoDownApplication.Companion companion3 = VideoDownApplication.Companion;
                companion3.getContext();
                Toast.makeText(companion3.getContext(), R.string.str_email_send_fail, 0).show();
            }
        });
    }
}
