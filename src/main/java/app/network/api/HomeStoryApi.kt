/*
 * Retrofit call for the home story tray; the response itself is non-null, but its tray list may be
 * null.
 */
package app.network.api

import com.obsavel.videodownload.mvvm.model.bean.Tray
import retrofit2.http.GET

/** 首页故事托盘 */
interface HomeStoryApi {
    @GET("api/v1/feed/reels_tray/")
    suspend fun getHomeStory(): HomeStoryResponse

    data class HomeStoryResponse(val tray: List<Tray>?)
}
