package com.obsavel.videodownload.mvvm.model.bean

/** An edge whose node is a highlight reel (tray) or a caption text. */
data class EdgeX(val node: Node? = null) {
    data class Node(
        val id: String? = null,
        val title: String? = null,
        val text: String? = null,
        val cover_media: CoverMedia? = null,
        val cover_media_cropped_thumbnail: CroppedThumbnail? = null
    )

    data class CoverMedia(val thumbnail_src: String? = null)

    data class CroppedThumbnail(val url: String? = null)
}
