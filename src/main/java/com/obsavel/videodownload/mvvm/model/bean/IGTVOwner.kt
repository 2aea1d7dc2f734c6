/*
 * Carries only an owner's id, kept as a String rather than a number.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVOwner(
    val id: String
)
