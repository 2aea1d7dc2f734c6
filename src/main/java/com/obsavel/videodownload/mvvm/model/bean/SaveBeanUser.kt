/*
 * Wraps a single EdgeSavedMedia value; data-class equality compares only that field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanUser(
    val edge_saved_media: EdgeSavedMedia
)
