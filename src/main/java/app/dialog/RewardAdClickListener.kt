/*
 * Handles the ad option on a download-limit dialog. When RewardedAdManager reports isLoading, it
 * shows a progress dialog if an ad object exists, schedules DispatchTask with the manager and
 * activity one second later, and closes the dialog. Otherwise it shows a tip toast and restarts
 * InterstitialAdRotator from index 0, leaving the dialog open.
 */
package app.dialog

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.Toast
import ads.RewardedAdManager
import app.ads.loader.InterstitialAdRotator
import app.ad.DispatchTask
import com.obsavel.maincomponent.app.VideoDownApplication
import analytics.Analytics
import storysaver.ins.fb.twitter.videodownloader.R

class RewardAdClickListener(private val context: Context, private val dialog: BaseDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.getInstance(context).logEvent("下载限制点击广告", "")
        Analytics.getInstance(context).logEvent("选择会员与广告激励广告触发", "选择会员与广告激励广告触发")
        if (RewardedAdManager.getInstance().isLoading) {
            val rewardedAdManager = RewardedAdManager.getInstance()
            // The context is cast to Activity, so this listener must be built with an activity
            // context.
            val activity = context as Activity
            // Both the progress dialog and the delayed task need a non-null rewardedAd; without it
            // only the dismiss below runs.
            if (rewardedAdManager.rewardedAd != null && rewardedAdManager.isLoading) {
                // The progress dialog is stored on the manager so that code holding the manager
                // can close it later; it is skipped when the activity is finishing.
                if (!activity.isFinishing) rewardedAdManager.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading))
                // Handler() binds to the current thread's looper, here the UI thread that
                // delivered the click.
                Handler().postDelayed(DispatchTask(rewardedAdManager, activity), 1000)
            }
            MainDialogs.dismissDialogSafely(context, dialog)
        } else {
            VideoDownApplication.instance
            Toast.makeText(VideoDownApplication.instance, R.string.str_guide_reward_tips, Toast.LENGTH_SHORT).show()
            val interstitialAdRotator = InterstitialAdRotator.getInstance()
            // Resetting index to 0 before loadNextAd makes the rotator start from its first entry.
            interstitialAdRotator.index = 0
            interstitialAdRotator.loadNextAd()
        }
    }
}
