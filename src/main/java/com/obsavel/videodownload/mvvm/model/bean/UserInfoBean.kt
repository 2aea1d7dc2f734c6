/*
 * Wraps a UserDetail under user, null when absent.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserInfoBean(
    val user: UserDetail? = null
)
