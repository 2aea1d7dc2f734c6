/*
 * Wraps a list of ReelsMedia under reels_media, null when not given.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Data(
    val reels_media: List<ReelsMedia>? = null
)
