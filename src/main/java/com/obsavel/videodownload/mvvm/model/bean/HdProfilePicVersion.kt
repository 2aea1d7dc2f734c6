/*
 * One profile-picture variant; UserDetail holds one and a list of them.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class HdProfilePicVersion(
    val height: Int = 0,
    val url: String? = null,
    val width: Int = 0
)
