/*
 * Runs a search for query through SearchApi, sending it in a parameter map together with context
 * blended and include_reel true.
 */
package app.repository

import app.api.SearchApi
import app.network.interceptor.ApiClient

class SearchInfoLoader(private val query: String?) {

    suspend fun load() =
        ApiClient.retrofit.create(SearchApi::class.java)
            .getSearchInfo(hashMapOf(
                "context" to "blended",
                "query" to query,
                "include_reel" to true
            ))

}
