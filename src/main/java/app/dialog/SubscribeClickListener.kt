/*
 * Handles the subscribe option on a download-limit dialog: it logs the click, opens the
 * MainDialogs subscription dialog with argument 5, then closes this dialog.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import analytics.Analytics

class SubscribeClickListener(private val context: Context, private val dialog: BaseDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.getInstance(context).logEvent("下载限制点击订阅", "")
        // The context must be an Activity for this cast.
        MainDialogs.showGoogleVipDialog(context as Activity, 5)
        MainDialogs.dismissDialogSafely(context, dialog)
    }
}
