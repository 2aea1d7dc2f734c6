/*
 * Mutable id and after strings, both null until a caller sets them.
 */
package com.obsavel.videodownload.mvvm.model.bean

class UserIGTVVariablesParams {
    var id: String? = null
    var after: String? = null
}
