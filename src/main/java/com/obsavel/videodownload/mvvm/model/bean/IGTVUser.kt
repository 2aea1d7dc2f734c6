/*
 * Links an IGTV user to its paged video timeline.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVUser(
    val edge_felix_video_timeline: EdgeFelixVideoTimeline? = null
)
