/*
 * Feed page: items plus more_available and next_max_id, false and null by default.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserFeedBean(
    val items: List<Item>? = null,
    val more_available: Boolean = false,
    val next_max_id: String? = null
)
