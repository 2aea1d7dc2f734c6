/*
 * Immutable holder of a single text string; equality and hashing come from that string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SingleText(
    val text: String
)
