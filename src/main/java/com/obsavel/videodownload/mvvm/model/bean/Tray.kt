/*
 * Tray with id, latest_reel_media, media_count and a User.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Tray(
    val id: Long = 0,
    val latest_reel_media: Long = 0,
    val media_count: Int = 0,
    val user: User? = null
)
