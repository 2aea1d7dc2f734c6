/*
 * One page of IGTV edges with its count and page_info.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixVideoTimeline(
    val count: Int = 0,
    val edges: List<IGTVUserEdge>? = null,
    val page_info: PageInfo? = null
)
