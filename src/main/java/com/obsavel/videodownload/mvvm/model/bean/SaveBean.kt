/*
 * Wraps the saved-media graphql part as SaveBeanGraphql.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBean(
    val graphql: SaveBeanGraphql? = null
)
