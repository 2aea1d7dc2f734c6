/*
 * Carries one read-only integer count, compared by value through the generated equals.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaToComment(val count: Int)
