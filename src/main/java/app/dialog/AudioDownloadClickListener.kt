/*
 * Handles the audio choice in a download dialog: it closes the dialog, logs an analytics event and
 * passes the first audio entry's base URL to the download listener.
 */
package app.dialog

import android.content.Context
import android.view.View
import download.data.FacebookUrlBean
import analytics.Analytics

class AudioDownloadClickListener(private val dialog: BaseDialog, private val context: Context, private val listener: MainDialogs.DownloadListener, private val urls: FacebookUrlBean) : View.OnClickListener{
    override fun onClick(v: View) {
        dialog.dismiss()
        Analytics.getInstance(context).logEvent("HOME_FACEBOOK_CLICK_AUDIO_DOWNLOAD", "弹窗点击音频下载")
        // Only the first entry of audioUrlList is used, so the list must be non-null and non-empty
        // before this listener is attached.
        listener.onDownloadClick(v, urls.audioUrlList!![0].baseUrl)
    }

}
