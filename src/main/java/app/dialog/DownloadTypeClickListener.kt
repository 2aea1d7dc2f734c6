/*
 * Gates a download-type choice by the clicked view's Int tag: tag 0 is ignored, tags 1 to 3 each
 * log their own analytics event, and every non-zero tag closes the dialog and forwards the click
 * to the wrapped listener.
 */
package app.dialog

import android.content.Context
import android.view.View
import analytics.Analytics

class DownloadTypeClickListener(private val context: Context, private val dialog: BaseDialog, private val delegate: View.OnClickListener) : View.OnClickListener{
    override fun onClick(v: View) {
        // Tag 0 returns early, so the dialog stays open and the delegate is not called; the tag
        // must be an Int for this cast.
        if (v.tag as Int == 0) return
        MainDialogs.dismissDialogSafely(context, dialog)
        when (v.tag as Int) {
            1 -> Analytics.getInstance(context).logEvent("视频下载弹窗仅下载视频开始", "视频下载弹窗仅下载视频开始")
            2 -> Analytics.getInstance(context).logEvent("视频下载弹窗仅下载封面开始", "视频下载弹窗仅下载封面开始")
            3 -> Analytics.getInstance(context).logEvent("视频下载弹窗下载封面和视频开始", "视频下载弹窗下载封面和视频开始")
        }
        // Non-zero tags outside 1 to 3 skip logging but still reach the delegate, which receives
        // the same view and can read the tag again.
        delegate.onClick(v)
    }

}
