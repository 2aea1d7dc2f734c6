/*
 * Immutable holder for an account owner: identifiers, names, a profile picture URL, viewer
 * relation flags, and two CountBean values under edge_followed_by and
 * edge_owner_to_timeline_media.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Every property is non-nullable, so building an Owner needs a value for each one, including both
 * CountBean objects.
 */
data class Owner(
    val __typename: String,
    val followed_by_viewer: Boolean,
    val id: String,
    val profile_pic_url: String,
    val requested_by_viewer: Boolean,
    val username: String,
    val full_name: String,
    val is_verified: Boolean,
    val blocked_by_viewer: Boolean,
    val edge_followed_by: CountBean,
    val edge_owner_to_timeline_media: CountBean,
    val has_blocked_viewer: Boolean,
    val is_private: Boolean,
    val is_unpublished: Boolean,
    val restricted_by_viewer: Boolean
)
