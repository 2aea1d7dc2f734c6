/*
 * Immutable carousel entry record: ids, media type, original size, image versions, comment
 * treatment, commerciality status and sharing info.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Unlike CarouselMedia, every field here is non-null and there are no video fields.
 */
data class CarouselMedia2(
    val can_see_insights_as_brand: Boolean,
    val carousel_parent_id: String,
    val comment_inform_treatment: CommentInformTreatment,
    val commerciality_status: String,
    val id: String,
    val image_versions2: IGTVImageVersions2,
    val media_type: Int,
    val original_height: Int,
    val original_width: Int,
    val pk: Long,
    val sharing_friction_info: IGTVSharingFrictionInfo
)
