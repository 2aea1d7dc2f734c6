/*
 * Closes the login guide dialog, logs the login-click event, then calls the optional login
 * callback.
 */
package app.dialog

import android.content.Context
import android.view.View
import analytics.Analytics

class LoginClickListener(private val context: Context, private val dialog: BaseDialog, private val listener: MainDialogs.LoginPreviewListener?) : View.OnClickListener{
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
        Analytics.getInstance(context).logEvent("LOGIN_CLICK_LOGIN", "登录引导点击登录")
        // A null listener leaves the click as dismiss plus logging only.
        listener?.onLoginClick()
    }

}
