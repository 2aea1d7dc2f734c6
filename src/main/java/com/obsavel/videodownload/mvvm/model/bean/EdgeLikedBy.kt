/*
 * Carries only the like count, which is zero unless set.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeLikedBy(
    val count: Int = 0
)
