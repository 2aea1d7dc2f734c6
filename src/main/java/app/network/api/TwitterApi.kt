/*
 * Suspending Retrofit GET on a caller-given URL; body parsed as Gson JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Url

/** Twitter 解析：url 为完整的解析地址 */
interface TwitterApi {
    @GET
    suspend fun getTwitterInfo(@Url url: String): JsonObject?
}
