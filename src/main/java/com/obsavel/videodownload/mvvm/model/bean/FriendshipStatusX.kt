/*
 * Three relationship flags toward a user, each false unless set.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class FriendshipStatusX(
    val following: Boolean = false,
    val is_bestie: Boolean = false,
    val is_restricted: Boolean = false
)
