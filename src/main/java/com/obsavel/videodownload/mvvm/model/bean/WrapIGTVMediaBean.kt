/*
 * IGTVMediaBean plus a download flag, which Java reads as isDownload().
 */
package com.obsavel.videodownload.mvvm.model.bean

class WrapIGTVMediaBean {
    var mediaBean: IGTVMediaBean? = null
    @get:JvmName("isDownload")
    var download: Boolean = false
}
