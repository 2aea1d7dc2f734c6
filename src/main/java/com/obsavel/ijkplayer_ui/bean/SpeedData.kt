/*
 * Pairs a mutable float value with a mutable string name.
 */
package com.obsavel.ijkplayer_ui.bean

data class SpeedData(
    var value: Float,
    var name: String
)
