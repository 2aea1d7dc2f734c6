/*
 * Fetches details for tagId through TagDetailApi, passing a fixed constant string as the first
 * argument.
 */
package app.repository

import app.api.TagDetailApi
import app.network.interceptor.ApiClient

class TagDetailInfoLoader(private val tagId: String) {

    suspend fun load() =
        ApiClient.retrofit.create(TagDetailApi::class.java)
            .getTagDetailInfo(
                "7dabc71d3e758b1ec19ffb85639e427b",
                tagId
            )

}
