/*
 * Retrofit calls behind a user's detail page. The post feed is a REST path keyed by the numeric
 * user id and paged through max_id, where the caller passes the cursor from the previous page. The
 * other three share one GraphQL endpoint and differ only in the query hash and variables the
 * caller sends, so the hash chosen decides which bean the response can be read as.
 */
package app.api

import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsBean
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean
import com.obsavel.videodownload.mvvm.model.bean.UserStoryBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** 用户详情：帖子、IGTV、故事、精选 (GraphQL 的 variables 为 JSON 字符串) */
interface UserDetailApi {
    @GET("api/v1/feed/user/{userId}/")
    suspend fun getUserFeedInfo(@Path("userId") userId: Long, @Query("max_id") cursor: String): UserFeedBean?

    @GET("graphql/query/")
    suspend fun getUserIGTVInfo(@Query("query_hash") queryHash: String, @Query("variables") variables: String): UserIGTVBean?

    @GET("graphql/query/")
    suspend fun getUserStoryInfo(@Query("query_hash") queryHash: String, @Query("variables") variables: String): UserStoryBean?

    @GET("graphql/query/")
    suspend fun getUserDetailReelsInfo(@Query("query_hash") queryHash: String, @Query("variables") variables: String): UserDetailReelsBean?
}
