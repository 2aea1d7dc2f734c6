/*
 * Closes the dialog, then calls the optional login callback, so the callback runs with the dialog
 * already dismissed.
 */
package app.dialog

import android.content.Context
import android.view.View

class ConfirmClickListener(private val context: Context, private val dialog: BaseDialog, private val listener: MainDialogs.LoginPreviewListener?) : View.OnClickListener{
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
        // With a null listener the click only closes the dialog.
        listener?.onLoginClick()
    }

}
