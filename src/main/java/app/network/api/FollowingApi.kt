/*
 * Retrofit call for the accounts a user follows, one page at a time: pass the previous response's
 * next_max_id as maxId. The response and both of its fields may be null.
 */
package app.network.api

import com.obsavel.videodownload.mvvm.model.bean.User
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** 关注列表 */
interface FollowingApi {
    @GET("api/v1/friendships/{targetUserId}/following/")
    suspend fun getFollowing(
        @Path("targetUserId") targetUserId: Long,
        @Query("max_id") maxId: String
    ): FollowingResponse?

    data class FollowingResponse(val users: MutableList<User>?, val next_max_id: String?)
}
