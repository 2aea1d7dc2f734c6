/*
 * Cancels the countdown dialog: it closes the dialog and stops its timer, so onFinish never runs
 * and no ad is shown automatically.
 */
package app.dialog

import android.content.Context
import android.view.View

class RewardInterstitialCancelClickListener(private val context: Context, private val dialog: BaseDialog, private val timer: RewardInterstitialCountdownTimer) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
        // Cancelling after dismissal is still needed; otherwise onFinish would fire later and try
        // to show the ad.
        timer.cancel()
    }
}
