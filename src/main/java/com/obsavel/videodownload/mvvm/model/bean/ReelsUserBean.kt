/*
 * Wraps a UserYY under user, null unless given.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsUserBean(
    val user: UserYY? = null
)
