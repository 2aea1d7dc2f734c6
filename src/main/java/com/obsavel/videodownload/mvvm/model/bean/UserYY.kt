/*
 * Three required Strings, id, profile_pic_url and username, held immutably and compared by value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserYY(
    val id: String,
    val profile_pic_url: String,
    val username: String
)
