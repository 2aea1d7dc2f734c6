/*
 * Fetches a page with Jsoup, sending the WebView cookie for the URL and browser-like headers.
 * Story pages are handled by pulling an embedded video URL and analyzing that URL again. Other
 * pages are parsed by DownloadFbAnalysisCoroutine, and the resulting FacebookUrlBean is posted to
 * videoInfo. Separate methods post a DownloadRepository document to urlInfo, write a remote file's
 * size into a TextView, and report whether a session id is stored.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import download.data.DownloadTaskHolder
import download.data.FacebookUrlBean
import com.obsavel.videodownload.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import app.subtitle.PlayerPrefs
import app.network.OutsideHost
import app.repository.DownloadFbAnalysisCoroutine
import app.repository.DownloadRepository
import request.launchBlock
import app.ad.Logger.log as loggerD
import java.net.URL

class DownloadViewModel : BaseViewModel() {

    var urlInfo = MutableLiveData<Document>()
    var videoInfo = MutableLiveData<FacebookUrlBean>()
    var sizeResult = MutableLiveData<DownloadTaskHolder>()

    fun analysisFbUrl(url: String) {
        launchBlock({
            withContext(Dispatchers.IO) {
                //为Jsoup添加cookies
                val cookies: String? = CookieManager.getInstance().getCookie(url)
                // The cookie is looked up for the original url, while the request goes to the
                // rewritten one.
                val connect: Connection = Jsoup.connect(OutsideHost.rewrite(url))
                connect.header("cookie", cookies)
                connect.header("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
                connect.header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/95.0.4638.69 Safari/537.36")
                connect.header("sec-fetch-mode", "navigate")
                val document = connect.get()
                loggerD("======document is $document")
                when {
                    // The branch is picked from the original url string, not from anything in the
                    // fetched document.
                    url.contains("/story.php?story_fbid=") -> {
                        // Story pages keep the video URL in the data-store JSON of a hidden element
                        try {
                            val html = document.select("div.hidden_elem").first()!!.html()
                            val data = Jsoup.parse(html).select("div._53mw").attr("data-store")
                            val videoUrl = JSONObject(data).getString("videoURL")
                            // Backslashes are stripped from the JSON value before the recursive
                            // call, which fetches that URL and takes the other branch if it lacks
                            // the story path.
                            val temp = videoUrl.replace("\\", "")
                            analysisFbUrl(temp)
                        } catch (e: Exception) {
                            loggerD("===story.php数据catch：$e")
                        }

                    }
                    else -> {
                        val result = withContext(Dispatchers.IO) {
                            DownloadFbAnalysisCoroutine(url, document, null).invokeSuspend(Unit) as FacebookUrlBean
                        }
                        // postValue is used because this runs on an IO thread.
                        videoInfo.postValue(result)
                    }
                }
            }
        })

    }


    fun connectUrl(context: Context?, url: String?, isFullFileName: Boolean) {
        // A null context or a null or empty url returns without starting work, so urlInfo keeps
        // its old value.
        if (context == null || url.isNullOrEmpty()) return
        launchBlock({
            val result =
                DownloadRepository.connectUrl(context, url, isFullFileName)
            urlInfo.postValue(result)
        })
    }

    fun getSizeByUrl(urlStr: String, view: TextView) {
        launchBlock({
            var size=""
            withContext(Dispatchers.IO){
                val conn = URL(urlStr).openConnection()
                val contentLength = conn.contentLength
                // For example, 5242880 bytes becomes 5.00 and then "5.00M"; the decimal separator
                // follows the default locale.
                size=String.format("%.2f", contentLength / 1024f / 1024f) +"M"
            }
            withContext(Dispatchers.Main){
                view.text=size
            }
        })

    }

    fun hasToken(context: Context?): Boolean {
        if (context == null) return false
        // Only a non-empty stored session id counts as a token.
        return !TextUtils.isEmpty(PlayerPrefs.getSessionId(context))
    }

}
