/*
 * Fetches userId's feed through UserDetailApi, sending the given cursor along with the id.
 */
package app.repository

import app.api.UserDetailApi
import app.network.interceptor.ApiClient

class UserFeedLoader(private val userId: Long, private val cursor: String) {

    suspend fun load() =
        ApiClient.retrofit.create(UserDetailApi::class.java).getUserFeedInfo(userId, cursor)

}
