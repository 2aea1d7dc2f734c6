/*
 * Closes the guide dialog on click through MainDialogs.dismissDialogSafely, with no other effect.
 */
package app.dialog

import android.content.Context
import android.view.View

class GuideOkClickListener(private val context: Context, private val dialog: BaseDialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        MainDialogs.dismissDialogSafely(context, dialog)
    }

}
