/*
 * Click handler that closes the given dialog through MainDialogs.dismissDialogSafely, using the
 * activity it holds.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View

class CancelDialogClickListener(private val activity: Activity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(activity, dialog)
    }
}
