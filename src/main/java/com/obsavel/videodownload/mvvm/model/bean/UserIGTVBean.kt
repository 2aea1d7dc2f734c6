/*
 * IGTV reply root; data leads to the user's video timeline.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserIGTVBean(
    val data: IGTVData? = null
)
