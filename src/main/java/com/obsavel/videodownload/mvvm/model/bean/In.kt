/*
 * Holds a User, a list of Double positions, and two timing values typed Any.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class In(
    val duration_in_video_in_sec: Any,
    val position: List<Double>,
    val start_time_in_video_in_sec: Any,
    val user: User
)
