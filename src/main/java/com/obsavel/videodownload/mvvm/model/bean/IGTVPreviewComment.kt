/*
 * Models one previewed comment: its text, author as UserX, like count, status and flags, and
 * creation times as Int. The comment's pk, its media_id and user_id are held as Long.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVPreviewComment(
    val bit_flags: Int,
    val comment_like_count: Int,
    val content_type: String,
    val created_at: Int,
    val created_at_utc: Int,
    val did_report_as_spam: Boolean,
    val has_liked_comment: Boolean,
    val is_covered: Boolean,
    val media_id: Long,
    val pk: Long,
    val private_reply_status: Int,
    val share_enabled: Boolean,
    val status: String,
    val text: String,
    val type: Int,
    val user: UserX,
    val user_id: Long
)
