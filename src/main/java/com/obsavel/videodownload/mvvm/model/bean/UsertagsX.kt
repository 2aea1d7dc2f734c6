/*
 * Same wrapper as Usertags, but its list holds InX elements instead.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UsertagsX(
    val `in`: List<InX>
)
