/*
 * IGTV caption text with pk and created_at, null or 0 by default.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVCaption(
    val text: String? = null,
    val pk: Long = 0,
    val created_at: Long = 0
)
