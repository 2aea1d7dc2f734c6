/*
 * has_next_page flag and the end_cursor string, false and null by default.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class PageInfo(
    val has_next_page: Boolean = false,
    val end_cursor: String? = null
)
