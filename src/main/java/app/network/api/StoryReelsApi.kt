/*
 * Declares a suspending Retrofit GET on graphql/query/ that takes a query hash and reel id and
 * returns a UserStoryBean or null.
 */
package app.network.api

import com.obsavel.videodownload.mvvm.model.bean.UserStoryBean
import retrofit2.http.GET
import retrofit2.http.Query

/** 用户故事内容 (GraphQL reels media)，reel_ids 为用户 ID */
interface StoryReelsApi {
    @GET("graphql/query/")
    suspend fun getStoryReels(
        @Query("query_hash") queryHash: String,
        @Query("reel_ids") userId: String
    ): UserStoryBean?
}
