/*
 * Retrofit call for the posts a user has saved, with saveId filling the first path segment; the
 * call suspends and may return null.
 */
package app.api

import com.obsavel.videodownload.mvvm.model.bean.SaveBean
import retrofit2.http.GET
import retrofit2.http.Path

/** 收藏：saveId 为用户名 */
interface SaveApi {
    @GET("{saveId}/saved/?__a=1")
    suspend fun getSaveInfo(@Path("saveId") saveId: String): SaveBean?
}
