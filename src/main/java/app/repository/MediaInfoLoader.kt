/*
 * Fetches media info for the string passed in at construction, through the media API.
 */
package app.repository

import app.network.api.MediaApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.IGTVMediaBean

class MediaInfoLoader(private val input: String) {
    /**
     * 获取帖子媒体信息
     * @return IGTVMediaBean: 接口返回的媒体信息对象
     */
    suspend fun getMediaInfo(): IGTVMediaBean {
            val api = ApiClient.create(MediaApi::class.java)
            // Exceptions are not caught here and reach the caller.
            return api.getMediaInfo(input)
    }

}
