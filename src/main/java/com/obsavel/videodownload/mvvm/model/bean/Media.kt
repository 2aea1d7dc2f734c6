/*
 * Holds a media id and shortcode, both non-null strings.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Media(
    val id: String,
    val shortcode: String
)
