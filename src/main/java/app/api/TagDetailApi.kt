/*
 * Retrofit GraphQL call for a topic's detail: the caller passes the query hash and the variables
 * already encoded as one JSON string, and gets a nullable TagDetailBean.
 */
package app.api

import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean
import retrofit2.http.GET
import retrofit2.http.Query

/** 话题详情 (GraphQL) */
interface TagDetailApi {
    @GET("graphql/query/")
    suspend fun getTagDetailInfo(@Query("query_hash") queryHash: String, @Query("variables") variables: String): TagDetailBean?
}
