/*
 * Top of an IGTV reply's data: the user, wrapped by UserIGTVBean.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVData(
    val user: IGTVUser? = null
)
