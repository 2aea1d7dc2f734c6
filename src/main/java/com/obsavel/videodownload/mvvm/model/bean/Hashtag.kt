/*
 * A hashtag at a position, with its detail as HashTagDetail.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Hashtag(
    val position: Int = 0,
    val hashtag: HashTagDetail? = null
)
