/*
 * Handles the standard-definition choice in a download dialog: it dismisses the dialog, logs an
 * analytics event and passes the url bean's sdSrc to the download listener.
 */
package app.dialog

import android.content.Context
import android.view.View
import download.data.FacebookUrlBean
import analytics.Analytics

class SdDownloadClickListener(private val dialog: BaseDialog, private val context: Context, private val listener: MainDialogs.DownloadListener, private val urls: FacebookUrlBean) : View.OnClickListener{
    override fun onClick(v: View) {
        dialog.dismiss()
        Analytics.getInstance(context).logEvent("HOME_FACEBOOK_CLICK_SD_DOWNLOAD", "弹窗点击标清下载")
        // sdSrc is passed as it is, with no empty check.
        listener.onDownloadClick(v, urls.sdSrc)
    }

}
