/*
 * Immutable event data whose fields all have defaults, so callers may omit any of them.
 */
package com.obsavel.ijkplayer_ui.event

data class PlayRecordEvent(
    val path: String = "",
    val album: String = "",
    val name: String = "",
    val type: Int = 0,
    val mimeType: String = "",
    val canDownload: Int = 1//是否支持下载，1支持下载 0不支持下载
)
