/*
 * Middle link from UserDetailReelsBean.data to the TrayEdgeHighLightReelsUser.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserTrayEdgeHighLightReelsData(
    val user: TrayEdgeHighLightReelsUser? = null
)
