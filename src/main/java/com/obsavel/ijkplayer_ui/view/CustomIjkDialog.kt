/*
 * Dialog base that shows a given layout stretched to full window width and, when closed while a
 * text view holds focus, hides the soft keyboard first.
 */
package com.obsavel.ijkplayer_ui.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import storysaver.ins.fb.twitter.videodownloader.R

open class CustomIjkDialog : Dialog {
    constructor(context: Context, layoutId: Int) : super(context, R.style.CustomIjkDialog) {
        setContentView(layoutId)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    constructor(context: Context, layoutId: Int, theme: Int) : super(context, theme) {
        setContentView(layoutId)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun dismiss() {
        // hideSoftInputFromWindow needs the focused view's window token, so it runs before
        // super.dismiss(); focus on anything that is not a TextView leaves the keyboard alone.
        val currentFocus: View? = currentFocus
        if ((currentFocus is TextView)) {
            val inputMethodManager: InputMethodManager =
                context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0)
        }
        super.dismiss()
    }
}
