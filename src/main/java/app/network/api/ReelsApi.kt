/*
 * The user id read from the first call's result is sent as the reel_ids string of the second. Both
 * results may be null, and a null username cannot fill the path, so Retrofit rejects such a
 * request.
 */
package app.network.api

import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaBean
import com.obsavel.videodownload.mvvm.model.bean.ReelsUserBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Reels：先按用户名取用户，再按用户 ID 取 reels_media */
interface ReelsApi {
    @GET("api/v1/users/{username}/usernameinfo/")
    suspend fun getReelsUser(@Path("username") username: String?): ReelsUserBean?

    @GET("api/v1/feed/reels_media/")
    suspend fun getReelsMedia(@Query("reel_ids") userId: String): ReelsMediaBean?
}
