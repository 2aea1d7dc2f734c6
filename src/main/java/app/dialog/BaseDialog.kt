package app.dialog

import android.content.Context
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog

/**
 * The app's dialog built from one layout: the same thing as CustomIjkDialog (screen-wide, hides
 * the keyboard on dismiss), under the name the dialog code uses.
 */
open class BaseDialog(context: Context, layoutId: Int) : CustomIjkDialog(context, layoutId)

/** The choose-cover listeners name the same dialog PopupDialog. */
typealias PopupDialog = BaseDialog
