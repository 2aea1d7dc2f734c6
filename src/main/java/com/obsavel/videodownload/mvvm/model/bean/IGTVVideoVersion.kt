/*
 * Holds one video version: its pixel size, id, numeric type and URL.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVVideoVersion(
    val height: Int,
    val id: String,
    val type: Int,
    val url: String,
    val width: Int
)
