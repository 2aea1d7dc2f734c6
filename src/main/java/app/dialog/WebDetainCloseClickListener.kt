/*
 * Closes the web detain dialog, then logs the close event; no other action follows.
 */
package app.dialog

import android.content.Context
import android.view.View
import analytics.Analytics

class WebDetainCloseClickListener (private val context: Context, private val dialog: BaseDialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
        Analytics.getInstance(context).logEvent("LOGIN_WEB_DETAIN_CLOSE", "登录网页挽留页关闭")
    }
}
