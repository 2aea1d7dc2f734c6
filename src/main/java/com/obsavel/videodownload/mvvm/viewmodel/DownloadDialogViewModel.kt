/*
 * Reads a URL's Content-Length and shows it in megabytes. The progress bar shows until the result
 * is known. The length is read on the IO dispatcher and the views are updated on Main.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import request.launch
import com.obsavel.videodownload.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class DownloadDialogViewModel : BaseViewModel() {
  fun getDownloadFileLength(urlString: String?, tvFileSize: TextView?, progressBar: ProgressBar?,){
    launch({
      progressBar?.visibility = View.VISIBLE
      tvFileSize?.visibility = View.GONE
      var size = ""
      withContext(Dispatchers.IO) {
        if (!urlString.isNullOrEmpty()) {
          val url = URL(urlString)
          val link = url.openConnection()
          // contentLength gives -1 when the length is unknown, which formats as "-0.00M".
          val length = try {
            link.contentLength
          } finally {
            (link as? HttpURLConnection)?.disconnect()
          }
          // Example: 5242880 bytes gives 5242880 / 1024 / 1024 = 5.00, so the text is "5.00M".
          size = String.format(Locale.US, "%.2f", length / 1024f / 1024f) + "M"
        }
      }
      withContext(Dispatchers.Main) {
        progressBar?.visibility = View.GONE
        // An empty URL leaves size as "", so parsing fails, the value falls back to 0 and the text
        // view stays hidden.
        val sizeStr = size.substringBefore("M")
        if ((sizeStr.toFloatOrNull() ?: 0f) > 0) {
          tvFileSize?.visibility = View.VISIBLE
        }
        tvFileSize?.text = size
      }
    })
  }
}
