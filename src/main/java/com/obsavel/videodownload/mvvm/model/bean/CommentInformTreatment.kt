/*
 * Flag and text pair; the defaults are false and null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CommentInformTreatment(
    val should_have_inform_treatment: Boolean = false,
    val text: String? = null
)
