/*
 * Fetches reels media data for the string passed in at construction, through the reels API.
 */
package app.repository

import app.network.api.ReelsApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaBean

class ReelsMediaLoader(private val input: String) {
    /**
     * 获取 Reels 帖子媒体详情数据
     * @return ReelsMediaBean?: 返回 ReelsMediaBean 对象，如果获取失败则返回 null
     */
    suspend fun getReelsMedia(): ReelsMediaBean? {
       return try {
            val api = ApiClient.create(ReelsApi::class.java)
            api.getReelsMedia(input)
        } catch (e: Exception) {
            // 网络不通、服务器报错等异常捕获
            e.printStackTrace()
            // Any exception, including one raised while creating the API, ends up here, so a
            // failure and a null response both look like null.
            null
        }
    }

}
