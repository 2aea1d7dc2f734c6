/*
 * Calls getUserDetailReelsInfo on a UserDetailApi proxy, passing a fixed constant string before
 * userId.
 */
package app.repository

import app.api.UserDetailApi
import app.network.interceptor.ApiClient

class UserReelsLoader(private val userId: String) {

    suspend fun load() =
        ApiClient.retrofit.create(UserDetailApi::class.java).getUserDetailReelsInfo(
                "d4d88dc1500312af6f937f7b804c68c3",
                userId)

}
