/*
 * square_crop is typed Any, so the shape of its content goes unchecked.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaCroppingInfo(
    val square_crop: Any? = null
)
