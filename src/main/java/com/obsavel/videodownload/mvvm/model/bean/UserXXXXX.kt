/*
 * Same fields as UserXXXX plus follow_friction_type and a nested FriendshipStatusX, immutable and
 * non-nullable; equality covers every field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserXXXXX(
    val follow_friction_type: Int,
    val friendship_status: FriendshipStatusX,
    val full_name: String,
    val is_private: Boolean,
    val is_verified: Boolean,
    val pk: Long,
    val profile_pic_id: String,
    val profile_pic_url: String,
    val username: String
)
