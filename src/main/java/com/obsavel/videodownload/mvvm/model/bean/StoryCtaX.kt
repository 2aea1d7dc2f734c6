/*
 * Holds a non-null list of LinkX entries; the type still permits an empty list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class StoryCtaX(
    val links: List<LinkX>
)
