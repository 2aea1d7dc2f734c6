/*
 * Immutable record of a url with width, height and scans_profile, without estimated_scans_sizes.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CandidateXY(
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
