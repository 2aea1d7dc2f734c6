/*
 * Holds the same five fields as IgtvFirstFrame, but as a distinct type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IgtvFirstFrame2(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
