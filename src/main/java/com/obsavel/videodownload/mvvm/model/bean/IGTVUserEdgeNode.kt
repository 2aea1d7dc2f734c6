/*
 * Holds one media node's data as an immutable value, with nested objects for its dimensions,
 * likes, caption and owner.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Only shortcode may be null; encoding_status and felix_profile_grid_crop are typed Any, so they
 * take a non-null value of any type, and equality compares all twenty fields.
 */
data class IGTVUserEdgeNode(
	val __typename: String,
	val comments_disabled: Boolean,
	val dimensions: Dimensions,
	val display_url: String,
	val edge_liked_by: EdgeLikedBy,
	val edge_media_preview_like: EdgeMediaPreviewLike,
	val edge_media_to_caption: EdgeMediaToCaption,
	val encoding_status: Any,
	val felix_profile_grid_crop: Any,
	val id: String,
	val is_published: Boolean,
	val is_video: Boolean,
	val owner: IGTVOwner,
	val product_type: String,
	val shortcode: String?,
	val taken_at_timestamp: Long,
	val thumbnail_src: String,
	val title: String,
	val video_duration: Double,
	val video_view_count: Long

)
