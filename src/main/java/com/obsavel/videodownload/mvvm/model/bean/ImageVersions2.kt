/*
 * Groups a nullable list of Candidate values with a non-null AdditionalCandidates value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ImageVersions2(
    val candidates: List<Candidate>?,
    val additional_candidates: AdditionalCandidates
)
