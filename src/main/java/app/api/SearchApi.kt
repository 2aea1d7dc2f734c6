/*
 * Retrofit top-search call; each map entry becomes one query parameter, and JvmSuppressWildcards
 * keeps the value type as plain Any? for Retrofit.
 */
package app.api

import com.obsavel.videodownload.mvvm.model.bean.SearchBean
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** 搜索用户与话题 */
interface SearchApi {
    @GET("web/search/topsearch/")
    suspend fun getSearchInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): SearchBean?
}
