/*
 * Picks the value to report when a download entry is clicked: the title if it is non-empty, else
 * sdSrc, else hdSrc.
 */
package app.dialog

import android.text.TextUtils
import android.view.View
import download.data.FacebookUrlBean

class TitleDownloadClickListener(private val title: String?, private val urls: FacebookUrlBean?, private val listener: MainDialogs.DownloadListener) : View.OnClickListener{
    override fun onClick(v: View) {
        // TextUtils.isEmpty treats null as empty. With title null and sdSrc empty, hdSrc is passed
        // even if it is null too.
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(urls?.sdSrc)) listener.onDownloadSelected(urls?.sdSrc)
            else listener.onDownloadSelected(urls?.hdSrc)
        } else listener.onDownloadSelected(title)
    }

}
