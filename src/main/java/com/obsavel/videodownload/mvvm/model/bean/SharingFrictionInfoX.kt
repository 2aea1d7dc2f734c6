/*
 * Same fields as SharingFrictionInfo, but a distinct class, so data-class equality never matches
 * across the two types.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfoX(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
