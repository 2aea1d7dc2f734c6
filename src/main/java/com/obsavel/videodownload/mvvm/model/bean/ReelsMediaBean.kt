/*
 * List of ReelsMediaXXX under reels_media, null when absent.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsMediaBean(
    val reels_media: List<ReelsMediaXXX>? = null
)
