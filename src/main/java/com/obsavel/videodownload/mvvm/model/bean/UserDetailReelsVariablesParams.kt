/*
 * Mutable holder whose single field, user_id, is null until set.
 */
package com.obsavel.videodownload.mvvm.model.bean

class UserDetailReelsVariablesParams {
    var user_id: String? = null
}
