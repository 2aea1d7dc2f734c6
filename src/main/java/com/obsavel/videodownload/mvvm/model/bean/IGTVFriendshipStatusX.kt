/*
 * Same three relationship flags as FriendshipStatusX, kept as a separate type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVFriendshipStatusX(
    val following: Boolean = false,
    val is_bestie: Boolean = false,
    val is_restricted: Boolean = false
)
