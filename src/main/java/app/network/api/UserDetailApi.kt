/*
 * Suspending Retrofit GET with the numeric user id in the path, parsed into UserInfoBean.
 */
package app.network.api

import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean
import retrofit2.http.GET
import retrofit2.http.Path

/** 用户信息 */
interface UserDetailApi {
    @GET("api/v1/users/{userId}/info/")
    suspend fun getUserInfo(@Path("userId") userId: Long): UserInfoBean?
}
