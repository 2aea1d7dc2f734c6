/*
 * Immutable pair of the Boolean is_private and the Long pk; both are required.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserXXXXY(
    val is_private: Boolean,
    val pk: Long
)
