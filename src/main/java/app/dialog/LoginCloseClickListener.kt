/*
 * Closes the login guide dialog and then logs the close event; no callback is involved.
 */
package app.dialog

import android.content.Context
import android.view.View
import analytics.Analytics

class LoginCloseClickListener(private val context: Context, private val dialog: BaseDialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
        Analytics.getInstance(context).logEvent("LOGIN_CLICK_CLOSE", "关闭登录引导")
    }

}
