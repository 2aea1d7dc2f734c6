/*
 * MediaDetailInfoBean plus a download flag, which Java reads as isDownload().
 */
package com.obsavel.videodownload.mvvm.model.bean

class WrapMediaDetailInfoBean {
    var mediaBean: MediaDetailInfoBean? = null
    @get:JvmName("isDownload")
    var download: Boolean = false
}
