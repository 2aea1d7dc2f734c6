/*
 * Saved media: the total count and a list of selectable SaveBeanEdge rows.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeSavedMedia(
    val count: Int = 0,
    val edges: List<SaveBeanEdge>? = null
)
