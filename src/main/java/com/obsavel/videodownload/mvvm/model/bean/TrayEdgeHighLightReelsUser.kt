/*
 * User level of the highlights reply, holding edge_highlight_reels.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TrayEdgeHighLightReelsUser(
    val edge_highlight_reels: EdgeHighlightReels? = null
)
