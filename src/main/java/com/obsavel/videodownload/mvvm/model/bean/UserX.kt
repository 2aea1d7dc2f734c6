/*
 * Basic user: pk, username, full_name and profile_pic_url.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserX(
    val pk: Long = 0,
    val username: String? = null,
    val full_name: String? = null,
    val profile_pic_url: String? = null
)
