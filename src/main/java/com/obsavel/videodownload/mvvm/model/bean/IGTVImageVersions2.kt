/*
 * Image sizes as a list of IGTVCandidate, null when absent.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVImageVersions2(
    val candidates: List<IGTVCandidate>? = null
)
