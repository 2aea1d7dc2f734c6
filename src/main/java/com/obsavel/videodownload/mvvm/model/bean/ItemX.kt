/*
 * One reel item: id, media_type, images, and video versions as VideoVersionXY.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ItemX(
    val id: String? = null,
    val media_type: Int = 0,
    val image_versions2: ImageVersions2? = null,
    val video_versions: List<VideoVersionXY>? = null
)
