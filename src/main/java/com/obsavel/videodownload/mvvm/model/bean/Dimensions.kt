/*
 * Height and width pair, both zero unless given.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Dimensions(
    val height: Int = 0,
    val width: Int = 0
)
