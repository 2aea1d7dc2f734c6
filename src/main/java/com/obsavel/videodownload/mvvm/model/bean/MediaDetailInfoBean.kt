/*
 * Media detail reply; data holds the Graphql with shortcode_media.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaDetailInfoBean(
    val data: Graphql? = null
)
