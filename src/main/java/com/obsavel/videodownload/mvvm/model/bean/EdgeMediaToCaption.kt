/*
 * Caption edges; each EdgeX node carries its caption in the text field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToCaption(
    val edges: List<EdgeX>? = null
)
