/*
 * Fetches info for saveId through a SaveApi proxy that is created from the shared Retrofit client
 * on every call.
 */
package app.repository

import app.api.SaveApi
import app.network.interceptor.ApiClient

class SaveInfoLoader(private val saveId: String) {

    suspend fun load() =
        ApiClient.retrofit.create(SaveApi::class.java)
            .getSaveInfo(saveId)

}
