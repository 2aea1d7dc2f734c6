/*
 * Wraps a list typed Any, so element types are not checked at compile time.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaToTaggedUser(val edges: List<Any>)
