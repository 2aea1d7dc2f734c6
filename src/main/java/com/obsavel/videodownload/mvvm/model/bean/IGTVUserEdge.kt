/*
 * Wraps one IGTV node; its selection flag stays out of equals and copy.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVUserEdge(
    val node: IGTVUserEdgeNode? = null
) {
    var isSelected: Boolean = false
}
