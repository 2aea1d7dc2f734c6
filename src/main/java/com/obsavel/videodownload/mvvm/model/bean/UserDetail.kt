/*
 * Profile details: pk, the names, a picture URL, one HD picture and a list of HdProfilePicVersion
 * variants.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserDetail(
    val pk: Long = 0,
    val username: String? = null,
    val full_name: String? = null,
    val profile_pic_url: String? = null,
    val hd_profile_pic_url_info: HdProfilePicVersion? = null,
    val hd_profile_pic_versions: List<HdProfilePicVersion>? = null
)
