/*
 * Same fields as Candidate, but data class equality never matches a Candidate.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CandidateX(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
