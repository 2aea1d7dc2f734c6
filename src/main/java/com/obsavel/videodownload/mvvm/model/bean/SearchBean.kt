/*
 * Groups search results as user and hashtag lists, with has_more for paging plus status and rank
 * token; places stays untyped as List<Any>.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SearchBean(
    val clear_client_cache: Boolean,
    val has_more: Boolean,
    val hashtags: List<Hashtag>,
    val places: List<Any>,
    val rank_token: String,
    val status: String,
    val users: List<SearchUser>
)
