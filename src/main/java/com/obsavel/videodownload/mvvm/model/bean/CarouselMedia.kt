/*
 * Immutable record of one carousel entry's ids, media type, original size, image and video
 * versions, duration, tags and sharing info.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Only image_versions2 accepts null; every other field must be given a non-null value.
 */
data class CarouselMedia(
    val can_see_insights_as_brand: Boolean,
    val carousel_parent_id: String,
    val id: String,
    val image_versions2: ImageVersions2?,
    val media_type: Int,
    val original_height: Int,
    val original_width: Int,
    val pk: Long,
    val sharing_friction_info: SharingFrictionInfo,
    val usertags: Usertags,
    val video_duration: Double,
    val video_versions: List<VideoVersion>
)
