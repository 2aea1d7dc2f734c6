/*
 * Closes the web detain dialog and logs the login event; no login callback is called from here.
 */
package app.dialog

import android.content.Context
import android.view.View
import analytics.Analytics

class WebDetainLoginClickListener(private val context: Context, private val dialog: BaseDialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
        Analytics.getInstance(context).logEvent("LOGIN_WEB_DETAIN_LOGIN", "登录网页挽留页点击登录")
    }

}
