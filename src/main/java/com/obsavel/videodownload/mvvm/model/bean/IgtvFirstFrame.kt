/*
 * Holds a frame image's URL, pixel size, scans profile and estimated scan sizes.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IgtvFirstFrame(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
