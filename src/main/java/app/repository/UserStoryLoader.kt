/*
 * Calls getUserStoryInfo on a UserDetailApi proxy, passing a fixed constant string before userId.
 */
package app.repository

import app.api.UserDetailApi
import app.network.interceptor.ApiClient

class UserStoryLoader(private val userId: String) {

    suspend fun load() =
        ApiClient.retrofit.create(UserDetailApi::class.java).getUserStoryInfo(
                "f455598773da838d763d2ebad0eb658b",
                userId)

}
