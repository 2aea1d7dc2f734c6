/*
 * Wraps one SingleText node, so its string is reached through node.text.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SingleNote(
    val node: SingleText
)
