/*
 * Four id lists that stay null until set, and precomposed_overlay, which is false by default.
 */
package com.obsavel.videodownload.mvvm.model.bean

class UserStoryVariablesParams {
    var reel_ids: List<String>? = null
    var tag_names: List<String>? = null
    var location_ids: List<String>? = null
    var highlight_reel_ids: List<String>? = null
    var precomposed_overlay: Boolean = false
}
