/*
 * Pairs a User with its Int position within the users list of a SearchBean.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SearchUser(
    val position: Int,
    val user: User
)
