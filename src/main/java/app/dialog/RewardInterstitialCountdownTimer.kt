/*
 * CountDownTimer that drives the countdown dialog. Each tick rewrites the OK button label with the
 * seconds left; when time runs out it closes the dialog, logs the trigger and, only if
 * RewardedInterstitialManager reports loaded, logs the auto-play events and shows the ad on the
 * context activity. The cancel and play listeners call cancel on this timer so that onFinish is
 * skipped.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import ads.RewardedInterstitialManager
import com.obsavel.maincomponent.widget.RobotoRegularTextView
import analytics.Analytics
import storysaver.ins.fb.twitter.videodownloader.R

class RewardInterstitialCountdownTimer(private val context: Context, private val dialog: BaseDialog, millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        // The dialog is closed before the ad is shown, so the ad does not open over it.
        MainDialogs.dismissDialogSafely(context, dialog)
        Analytics.getInstance(context).logEvent("倒计时激励广告触发", "倒计时激励广告触发")
        val rewardedInterstitialManager = RewardedInterstitialManager.getInstance()
        if (rewardedInterstitialManager.loaded) {
            Analytics.getInstance(context).logEvent("激励插屏广告自动播放", "激励插屏广告自动播放")
            Analytics.getInstance(context).logEvent("倒计时激励广告展示成功", "倒计时激励广告展示成功")
            val rewardedInterstitialManager = RewardedInterstitialManager.getInstance()
            // The context must be an Activity for this cast and for showAd.
            rewardedInterstitialManager.showAd(context as Activity)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down: 4999 ms left gives 4, so the label reads the OK string
        // followed by " (4s)".
        val countdownTime = millisUntilFinished/1000
        val buttonText = TextUtils.concat(context.resources.getString(R.string.str_ok), " (", countdownTime.toString(), "s)")
        // The view is looked up on every tick; the dialog's layout must contain
        // tvGuideRewardInterOk.
        val tvGuideRewardInterOk = dialog.findViewById<RobotoRegularTextView>(R.id.tvGuideRewardInterOk)
        tvGuideRewardInterOk.text = buttonText
    }
}
