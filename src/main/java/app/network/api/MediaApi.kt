/*
 * Retrofit lookups of one post. getMediaInfo puts the shortcode in the path and returns a non-null
 * IGTVMediaBean; getMediaDetail goes through the GraphQL endpoint and returns a nullable
 * MediaDetailInfoBean.
 */
package app.network.api

import com.obsavel.videodownload.mvvm.model.bean.IGTVMediaBean
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** 帖子媒体信息 */
interface MediaApi {
    @GET("p/{shortcode}/?__a=1&__d=dis")
    suspend fun getMediaInfo(@Path("shortcode") shortcode: String): IGTVMediaBean

    /** shortcode: the GraphQL variables JSON holding the shortcode */
    @GET("graphql/query/")
    suspend fun getMediaDetail(
        @Query("query_hash") queryHash: String,
        @Query("variables") shortcode: String
    ): MediaDetailInfoBean?
}
