/*
 * Immutable holder for one media node, with display and video URLs, identifiers, an is_video flag
 * and four properties typed only as Any.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Equality, hashCode and copy come from the data class and cover all fourteen properties,
 * including the Any-typed ones.
 */
data class NodeXXXX(
    val __typename: String,
    val accessibility_caption: String,
    val display_url: String,
    val video_url: String,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val id: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val sensitivity_friction_info: Any,
    val shortcode: String,
    val tracking_token: String
)
