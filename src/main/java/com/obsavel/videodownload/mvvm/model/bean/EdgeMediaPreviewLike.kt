/*
 * Preview-like count alone, zero unless a value is supplied.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaPreviewLike(
    val count: Int = 0
)
