/*
 * Handles a single-URL download choice: it dismisses the dialog, logs an analytics event and
 * forwards the fixed URL to the download listener.
 */
package app.dialog

import android.content.Context
import android.view.View
import analytics.Analytics

class VideoDownloadClickListener(private val dialog: BaseDialog, private val context: Context, private val listener: MainDialogs.DownloadListener, private val url: String) : View.OnClickListener{
    override fun onClick(v: View) {
        dialog.dismiss()
        Analytics.getInstance(context).logEvent("HOME_FACEBOOK_CLICK_DOWNLOAD", "高清视频下载")
        // The same url given at construction is sent on every click.
        listener.onDownloadClick(v, url)
    }

}
