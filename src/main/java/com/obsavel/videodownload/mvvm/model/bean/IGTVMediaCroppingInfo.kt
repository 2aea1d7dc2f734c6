/*
 * Pairs two crop values whose types are left open as Any, so any reader must cast them before use.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVMediaCroppingInfo(
    val feed_preview_crop: Any,
    val square_crop: Any
)
