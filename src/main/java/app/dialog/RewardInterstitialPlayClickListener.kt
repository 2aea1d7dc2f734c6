/*
 * Handles the play button on the countdown dialog: it closes the dialog, stops the timer so
 * onFinish cannot also show the ad, logs the trigger, and shows the ad only if
 * RewardedInterstitialManager reports loaded.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import ads.RewardedInterstitialManager
import analytics.Analytics

class RewardInterstitialPlayClickListener(private val context: Context, private val dialog: BaseDialog, private val timer: RewardInterstitialCountdownTimer) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
        // Cancelling here keeps the ad from being shown a second time by the timer's onFinish.
        timer.cancel()
        Analytics.getInstance(context).logEvent("倒计时激励广告触发", "倒计时激励广告触发")
        val rewardedInterstitialManager = RewardedInterstitialManager.getInstance()
        // If the ad is not loaded, the click still closes the dialog and logs the trigger event,
        // but nothing is shown.
        if (rewardedInterstitialManager.loaded) {
            Analytics.getInstance(context).logEvent("激励插屏广告点击播放", "激励插屏广告点击播放")
            Analytics.getInstance(context).logEvent("倒计时激励广告展示成功", "倒计时激励广告展示成功")
            val rewardedInterstitialManager = RewardedInterstitialManager.getInstance()
            rewardedInterstitialManager.showAd(context as Activity)
        }
    }
}
