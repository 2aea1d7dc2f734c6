/*
 * One reel: id, latest_reel_media and its list of ReelsMediaItem.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsMedia(
    val id: String? = null,
    val latest_reel_media: Long = 0,
    val items: List<ReelsMediaItem>? = null
)
