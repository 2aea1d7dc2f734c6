/*
 * Holds a flag for whether sharing should have friction, plus a link value typed Any.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVSharingFrictionInfo(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
