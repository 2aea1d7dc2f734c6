/*
 * Holds shortcode_media as NodeXXXX; MediaDetailInfoBean wraps this under data.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Graphql(
    val shortcode_media: NodeXXXX? = null
)
