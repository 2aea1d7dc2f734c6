/*
 * Video length, thumbnail width and height, and the sprite URL list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVThumbnails(
    val video_length: Double = 0.0,
    val thumbnail_width: Int = 0,
    val thumbnail_height: Int = 0,
    val sprite_urls: List<String>? = null
)
