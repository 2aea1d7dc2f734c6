/*
 * Immutable holder of seven non-nullable values, compared and copied field by field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserXXXX(
    val full_name: String,
    val is_private: Boolean,
    val is_verified: Boolean,
    val pk: Long,
    val profile_pic_id: String,
    val profile_pic_url: String,
    val username: String
)
