/*
 * Immutable record of the src, mime_type and profile Strings plus two Int config sizes.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class VideoResource(
    val config_height: Int,
    val config_width: Int,
    val mime_type: String,
    val profile: String,
    val src: String
)
