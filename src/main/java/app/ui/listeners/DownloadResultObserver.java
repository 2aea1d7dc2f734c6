/*
 * Reacts to a Facebook url lookup result for UrlDownloadFragment. It first dismisses the loading
 * dialog, then picks one outcome. A live bean shows the live-stream toast. A bean with an mp4
 * source opens the Facebook download dialog with an UrlDownloadActionListener. Any other result
 * shows a failure toast to a logged-in user, or the login preview dialog with
 * FbLoginRequestListener to a logged-out user.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import analytics.Analytics;
import app.ad.Logger;
import app.dialog.MainDialogs;
import app.download.AccountUtils;
import app.media.DebugConfig;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import download.data.FacebookUrlBean;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class DownloadResultObserver<T> implements Observer {
    public final UrlDownloadFragment fragment;

    public DownloadResultObserver(UrlDownloadFragment urlDownloadFragment) {
        this.fragment = urlDownloadFragment;
    }

    @Override
    public void onChanged(Object o) {
        FacebookUrlBean facebookUrlBean = (FacebookUrlBean) o;
        // z4 decides whether the failure toast is shown: it becomes false when there is no
        // context, and also when the context is a finishing or destroyed Activity.
        boolean z4 = true;
        UrlDownloadFragment urlDownloadFragment = this.fragment;
        // The dialog is dismissed before any branch, so every outcome, including the early
        // returns, removes the loading indicator.
        Dialog dialog = urlDownloadFragment.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null result takes this branch and then the no-mp4 path. Only a non-null bean with
        // isLive set (FacebookPageParser's live page) reaches the live-stream branch.
        if (facebookUrlBean == null || !facebookUrlBean.isLive) {
            Context context = null;
            // Example: a non-live bean without an mp4 source and a null result both reach the
            // login check below.
            if (facebookUrlBean == null || !facebookUrlBean.hasMp4Source()) {
                // A logged-in user only gets a toast, because signing in again would not help this
                // lookup; the login dialog is offered only when not logged in.
                if (AccountUtils.isFacebookLoggedIn()) {
                    FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
                    Analytics.getInstance(lifecycleActivity).logEvent("LOADING_FAIL_FB", "FB获取链接失败");
                    Context context2 = this.fragment.getContext();
                    if (context2 != null) {
                        context = context2.getApplicationContext();
                    }
                    // The application context, not the activity, backs the toast, so a null
                    // fragment context is the usual reason to skip it.
                    if (context == null) {
                        z4 = false;
                    } else if (context instanceof Activity) {
                        z4 = !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
                    }
                    if (z4) {
                        Toast.makeText(context, (int) R.string.str_loading_fail, 0).show();
                        return;
                    }
                    return;
                }
                // The current loginDialog is handed over, and the returned dialog is not stored
                // back into the fragment here.
                MainDialogs.INSTANCE.showInsLoginPreviewDialog(this.fragment.getContext(), new FbLoginRequestListener(this.fragment), this.fragment.loginDialog);
                return;
            }
            // Any exception while building the download dialog, such as from reading the dialog
            // view model, is caught and only logged when DebugConfig.enabled, so the user sees no
            // feedback.
            try {
                // The bean's src is passed alongside the whole bean and a listener that is bound
                // to this fragment and bean.
                MainDialogs.INSTANCE.showFacebookDownloadDialog(urlDownloadFragment.getContext(), (DownloadDialogViewModel) urlDownloadFragment.dialogViewModel.getValue(), facebookUrlBean.src, facebookUrlBean, new UrlDownloadActionListener(this.fragment, facebookUrlBean));
                Analytics.getInstance(urlDownloadFragment.getLifecycleActivity()).logEvent("FACEBOOK_DOWNlOAD_SHOW", "url下载弹窗展示");
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.enabled && message != null) {
                    Logger.log(message);
                }
            }
        } else {
            // Live streams cannot be downloaded
            Activity lifecycleActivity2 = urlDownloadFragment.getLifecycleActivity();
            String str = null;
            // When the fragment has no activity, str stays null and no toast is shown.
            if (lifecycleActivity2 != null) {
                Resources resources = lifecycleActivity2.getResources();
                if (resources != null) {
                    str = resources.getString(R.string.str_video_live_dash);
                }
            }
            VideoDownApplication.Companion.getAppContext();
            // The message is shown through the application context, so the toast does not depend
            // on the activity staying alive.
            if (!(str == null || TextUtils.isEmpty(str))) {
                Toast.makeText(VideoDownApplication.Companion.getAppContext(), str, 0).show();
            }
        }
    }
}
