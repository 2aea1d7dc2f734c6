/*
 * Wraps a single Graphql object, with equals and copy generated by the data class.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaBean(
    val graphql: Graphql
)
