/*
 * Immutable record of a url with its width, height, scans_profile and estimated_scans_sizes.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Candidate(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
