/*
 * Wraps a single integer count, so two instances are equal exactly when their counts match.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaPreviewLike(val count: Int)
