/*
 * Holds a single count, which is zero unless a value is given.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CountBean(
    val count: Int = 0
)
