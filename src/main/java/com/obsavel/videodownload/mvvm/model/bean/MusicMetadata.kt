/*
 * Audio type and music_canonical_id strings, both null unless given.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MusicMetadata(
    val audio_type: String? = null,
    val music_canonical_id: String? = null
)
