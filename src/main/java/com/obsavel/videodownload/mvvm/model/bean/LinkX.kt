/*
 * Holds link strings, an Int link type, and several fields typed Any.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class LinkX(
    val androidClass: String,
    val appInstallObjectiveInvalidationBehavior: Any,
    val callToActionTitle: String,
    val deeplinkUri: String,
    val igUserId: Any,
    val leadGenFormId: Any,
    val linkType: Int,
    val `package`: String,
    val redirectUri: Any,
    val tapAndHoldContext: String,
    val webUri: String
)
