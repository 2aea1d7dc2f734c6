/*
 * Turns a Twitter link into a DownloadTaskHolder posted to the view model's sizeResult, trying an
 * API first and scraping the page second. The TwitterApi response is parsed as JSON for a media
 * URL, thumbnail, caption and hashtags. If that yields at least one URL, the holder is posted and
 * the function returns. Otherwise the page is fetched and read for a download anchor, thumbnail,
 * author and caption. Both stages write into the same taskData, so fields set by the API stage
 * survive unless the page overwrites them. If the page cannot be fetched, nothing is posted.
 */
package app.viewmodel

import android.text.TextUtils
import app.network.OutsideHost
import app.network.api.TwitterApi
import app.network.interceptor.ApiClient
import app.repository.DownloadRepository
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel
import app.media.DebugConfig
import app.media.FacebookPageParser
import download.data.DownloadTaskHolder
import download.data.DownloadTasksData
import org.json.JSONObject
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

suspend fun connectUrlByTwitter(
    viewModel: DownloadViewModel,
    url: String
) {
    // Both stages share these; downloadUrls is checked before each add, so it holds no duplicates.
    val taskData = DownloadTasksData()
    val downloadUrls = ArrayList<String>()

    var twitterApi: TwitterApi = ApiClient.retrofit.create(
        TwitterApi::class.java
    )

    var twitterInfo = twitterApi.getTwitterInfo(OutsideHost.rewrite(url))
    if (twitterInfo != null && !TextUtils.isEmpty(twitterInfo.toString())) {
        var info = twitterInfo.toString()
        try {
            val method = "-------analysisUrlTwitter-------body:" + info + "-------"
            if (DebugConfig.isDebug && method != null) {
                // 调试模式下只读取当前线程名
                Thread.currentThread().name
            }
            // Any parse error or missing field in this block, including getString on an absent
            // key, is caught below, which keeps the fields already set and falls through to the
            // page scrape.
            val infoJsonObj = JSONObject(info)
            if (infoJsonObj.optString("Result") == "") {
                val SongName = infoJsonObj.optString("SongName")
                var videoUrl: String
                if (infoJsonObj.has("")){
                    videoUrl=infoJsonObj.getString("")
                }else{
                    videoUrl = infoJsonObj.getString("")
                    val token1 = infoJsonObj.getString("token1")
                    val token2 = infoJsonObj.getString("token2")
                    val Dummy = infoJsonObj.getString("Dummy")
                    // Combines the id, SongName, token1, token2 and Dummy values into one request
                    // URL.
                    videoUrl="https://"+Dummy+".workerserverbl.com/online/mp3.php?"+"id="+videoUrl+""+SongName+".mp4&quality=hd&token1="+token1+"&token2="+token2+"&isPhoto=false"
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (videoUrl.contains("http") || videoUrl.contains("https")) {
                        taskData.isVideo = true
                        if (!downloadUrls.contains(videoUrl)) {
                            downloadUrls.add(videoUrl)
                        }
                    }
                }
                var imageUrl: String = infoJsonObj.optString("Image")
                taskData.setThumbUrl(imageUrl)
                taskData.setCaption(SongName)
                if (SongName.contains("#")) {
                    // Everything from the first '#' on is treated as tags: a SongName of 'my clip
                    // #a #b' passes '#a #b' to extractHashtags.
                    val hashtagsStr = SongName.substring(SongName.indexOf("#"))
                    taskData.setLabel(FacebookPageParser.extractHashtags(hashtagsStr))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val method2 =
            "-------analysisUrlTwitter-------dlTasksData:" + taskData + "-------urls:-" + downloadUrls
        if (DebugConfig.isDebug && method2 != null) {
            Thread.currentThread().name
        }
    }

    // A non-empty list from the API stage ends the work here, and the page is not fetched.
    if (downloadUrls!!.size > 0) {
        val holder = DownloadTaskHolder()
        holder.tasksData = taskData
        holder.urls = downloadUrls
        viewModel.sizeResult.setValue(holder)
        return
    }
    val doc: Document? = DownloadRepository.fetchPage(url)
    if (doc != null) {
        //查询是否当前页面有下载链接
        var downloadUrlEmnet: Element? = doc.select("a[download]").first()
        if (downloadUrlEmnet != null) {
            val downloadUrl = downloadUrlEmnet.attr("href")
            if (!TextUtils.isEmpty(downloadUrl)) {
                taskData.isVideo = true
                if (!downloadUrls.contains(downloadUrl)) {
                    downloadUrls.add(downloadUrl)
                }
            }
        }
        // attr on the whole selection gives the src of the first matching img, or an empty string
        // if none match, and in that case the API thumbnail is kept.
        val picUrl = doc.select("img.img-thumbnail").attr("src")
        if (!TextUtils.isEmpty(picUrl)) {
            taskData.setThumbUrl(picUrl)
        }

        val summaryNode = doc.select("div[style=overflow-wrap: break-word;]").first()
        // Requires a matching div with a strong child; otherwise !! throws, and this function does
        // not catch it.
        val author = summaryNode!!.select("strong").first()!!.text()
        taskData.setAuthor(author)
        var content = summaryNode.select("").first()!!.text()
        if (content.contains("https://")) {
            val httpsIndex = content.indexOf("https://")
            content = content.substring(0, httpsIndex)
        }
        taskData.setCaption(content)
        if (content.contains("#")) {
            val hashtagsStr = content.substring(content.indexOf("#"))
            taskData.setLabel(FacebookPageParser.extractHashtags(hashtagsStr))
        }
        val method =
            "-------analysisUrlTwitter2-------dlTasksData:" + taskData + "-------urls:-" + downloadUrls
        if (DebugConfig.isDebug && method != null) {
            Thread.currentThread().name
        }

        // Posted even when no download anchor was found, so the observer can receive an empty urls
        // list.
        val holder = DownloadTaskHolder()
        holder.tasksData = taskData
        holder.urls = downloadUrls
        viewModel.sizeResult.setValue(holder)

    }
}
