/*
 * Holds one read-only integer count, with value equality, hashing and copy from the data class.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeLikedBy(val count: Int)
