/*
 * Immutable record of url, id, an Int type, width and height; all fields are required.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class VideoVersion(
    val height: Int,
    val id: String,
    val type: Int,
    val url: String,
    val width: Int
)
