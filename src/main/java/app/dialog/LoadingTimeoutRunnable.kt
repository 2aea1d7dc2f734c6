/*
 * Runnable meant to be posted with a delay after a loading dialog is shown; if the dialog is still
 * up when it runs, it closes it and shows a long timeout toast.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Toast
import storysaver.ins.fb.twitter.videodownloader.R

class LoadingTimeoutRunnable(private val dialog: Dialog, private val context: Context?) : Runnable {
    override fun run() {
        // If the dialog has already been closed, running this does nothing, so no toast appears
        // after a normal finish.
        if (dialog.isShowing) {
            MainDialogs.dismissDialogSafely(context, dialog)
            Toast.makeText(context?.applicationContext, R.string.str_loading_timeout, Toast.LENGTH_LONG).show()
        }
    }

}
