/*
 * Numeric id with a list of ItemX entries.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsMediaXXX(
    val id: Long = 0,
    val items: List<ItemX>? = null
)
