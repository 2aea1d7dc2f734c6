/*
 * Wraps one SaveBeanUser declared non-null, and two instances are equal when their users are
 * equal.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanGraphql(val user: SaveBeanUser)
