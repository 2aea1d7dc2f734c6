/*
 * One reel item; isSelected is a var in the constructor, so equals and copy include it.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsMediaItem(
    var isSelected: Boolean = false,
    val id: String? = null,
    val display_url: String? = null,
    val is_video: Boolean = false,
    val taken_at_timestamp: Long = 0,
    val video_resources: List<VideoResource>? = null
)
