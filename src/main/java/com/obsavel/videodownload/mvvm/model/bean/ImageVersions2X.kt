/*
 * Immutable data holder wrapping one list of CandidateXY entries, compared by value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ImageVersions2X(
    val candidates: List<CandidateXY>
)
