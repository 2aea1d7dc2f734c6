/*
 * Highlight edges as a list of EdgeX, null when absent.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHighlightReels(
    val edges: List<EdgeX>? = null
)
