/*
 * Holds one page of media results: the item list, paging flags and a result count.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVMediaBean(
    val auto_load_more_enabled: Boolean,
    val items: List<IGTVItem>,
    val more_available: Boolean,
    val num_results: Int
)
