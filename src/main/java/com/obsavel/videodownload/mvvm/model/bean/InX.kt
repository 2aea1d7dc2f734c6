/*
 * Same shape as In, except the user field is a UserXXXX.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class InX(
    val duration_in_video_in_sec: Any,
    val position: List<Double>,
    val start_time_in_video_in_sec: Any,
    val user: UserXXXX
)
