/*
 * Third class with the same two fields; values aren't interchangeable with the other
 * SharingFrictionInfo types.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfoXY(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
