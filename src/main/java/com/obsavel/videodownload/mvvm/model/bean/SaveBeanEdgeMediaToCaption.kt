/*
 * Wraps a list of EdgeX items, and equality compares the lists element by element.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaToCaption(val edges: List<EdgeX>)
