/*
 * Highlights reply root; data leads to the user's edge_highlight_reels.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserDetailReelsBean(
    val data: UserTrayEdgeHighLightReelsData? = null
)
