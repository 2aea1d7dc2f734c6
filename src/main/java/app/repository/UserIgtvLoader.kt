/*
 * Calls getUserIGTVInfo on a UserDetailApi proxy, passing a fixed constant string before userId.
 */
package app.repository

import app.api.UserDetailApi
import app.network.interceptor.ApiClient

class UserIgtvLoader(private val userId: String) {

    suspend fun load() =
        ApiClient.retrofit.create(UserDetailApi::class.java).getUserIGTVInfo(
                "bc78b344a68ed16dd5d7f264681c4c76",
                userId)

}
