/*
 * Takes JSON scraped from a page and resolves the video link through FacebookJsAnalysisJob on the
 * IO dispatcher. It then strips HTML from the caption and account name and cuts the thumbnail URLs
 * out of CSS-style text. One FacebookUrlBean is published through resultLiveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import download.data.FacebookUrlBean
import com.obsavel.videodownload.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.repository.FacebookJsAnalysisJob
import java.util.regex.Matcher
import java.util.regex.Pattern

class FacebookViewModel : BaseViewModel() {
    @JvmField
    val resultLiveData = MutableLiveData<FacebookUrlBean>()

    fun analysisJSData(jsonData: JSONObject) {
        launch({
            val src = jsonData.optString("src")
            val store = jsonData.optString("store")
            val videoId = jsonData.optString("videoID")
            val facebookUrlBean = withContext(Dispatchers.IO) {
                // invokeSuspend is called directly with Unit and the result is cast, so any result
                // other than a FacebookUrlBean throws a ClassCastException inside the launch
                // block.
                FacebookJsAnalysisJob(src, store, videoId, null).invokeSuspend(Unit) as FacebookUrlBean
            }
            val text = jsonData.optString("text")
            var headThumbText = jsonData.optString("headThumbText")
            var headNameText = jsonData.optString("headNameText")
            var videoThumbText = jsonData.optString("videoThumbText")
            val regEx_html = "<[^>]+>" //过滤所有以<开头以>结尾的标签
            val p_html: Pattern = Pattern.compile(regEx_html)
            // Paragraph ends and line breaks become newlines before the regex drops every
            // remaining tag, e.g. "<p>Hi</p><p>a<br>b</p>" becomes "Hi\na\nb\n".
            var descriptionTemp = text.replace("</p>", "\n")
            descriptionTemp = descriptionTemp.replace("<br>", "\n")
            var m_description: Matcher = p_html.matcher(descriptionTemp)
            descriptionTemp = m_description.replaceAll("")

            headNameText = headNameText.replace("</p>", "\n")
            headNameText = headNameText.replace("<br>", "\n")
            m_description = p_html.matcher(headNameText)
            headNameText = m_description.replaceAll("")

            // the video thumbnail is only cut out when the head thumbnail could be cut out
            try {
                // Keeps the text between the first (" and the first "), so url("x.jpg") yields
                // x.jpg; when ") is missing the end index is -1, substring throws and the raw text
                // is kept.
                headThumbText = headThumbText.substring(
                    headThumbText.indexOf("(\"") + 2,
                    headThumbText.indexOf("\")")
                )
                videoThumbText = videoThumbText.substring(
                    videoThumbText.indexOf("(\"") + 2,
                    videoThumbText.indexOf("\")")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            facebookUrlBean.description = descriptionTemp
            facebookUrlBean.title = headNameText
            facebookUrlBean.thumbUrl = headThumbText
            // The cut video thumbnail text goes into the bean's videoId field, overwriting any
            // value the job put there.
            facebookUrlBean.videoId = videoThumbText
            resultLiveData.value = facebookUrlBean

        })
    }
}
