/*
 * Story reply root; data holds the reels_media list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserStoryBean(
    val data: Data? = null
)
