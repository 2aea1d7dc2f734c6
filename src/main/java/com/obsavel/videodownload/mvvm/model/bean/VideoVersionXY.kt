/*
 * Same fields as VideoVersionX; ItemX's video_versions uses this type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class VideoVersionXY(
    val height: Int = 0,
    val id: String? = null,
    val type: Int = 0,
    val url: String? = null,
    val width: Int = 0
)
