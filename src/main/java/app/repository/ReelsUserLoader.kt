/*
 * Fetches reels user data for the nullable input passed in at construction, through the reels API.
 */
package app.repository

import app.network.api.ReelsApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.ReelsUserBean

class ReelsUserLoader(private val input: String?) {

    /**
     * 获取 Reels 首页用户信息数据
     * @return ReelsUserBean?: 返回 ReelsUserBean 对象，如果获取失败则返回 null
     */
    suspend fun getReelsUser(): ReelsUserBean? {
            return try {
            val api = ApiClient.create(ReelsApi::class.java)
            // The input goes to the API as it is, including when it is null.
            api.getReelsUser(input)
        } catch (e: Exception) {
            // Errors are printed and turned into null rather than passed on.
            e.printStackTrace()
            null
        }

    }

}
