/*
 * Holds one user's profile values as an immutable data class; the two live broadcast fields are
 * typed Any, so they accept a value of any non-null type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVUserXX(
    val follow_friction_type: Int,
    val friendship_status: IGTVFriendshipStatusX,
    val full_name: String,
    val has_anonymous_profile_picture: Boolean,
    val has_highlight_reels: Boolean,
    val is_favorite: Boolean,
    val is_private: Boolean,
    val is_unpublished: Boolean,
    val is_verified: Boolean,
    val latest_reel_media: Int,
    val live_broadcast_id: Any,
    val live_broadcast_visibility: Any,
    val pk: Int,
    val profile_pic_id: String,
    val profile_pic_url: String,
    val username: String
)
