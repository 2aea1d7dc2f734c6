/*
 * The nested Data and Hashtag shadow the package's top-level Data and Hashtag inside this class,
 * so references here mean the nested ones.
 */
package com.obsavel.videodownload.mvvm.model.bean

/** data.hashtag.edge_hashtag_to_media.{edges, page_info} */
data class TagDetailBean(val data: Data? = null) {
    data class Data(val hashtag: Hashtag? = null)

    data class Hashtag(
        val id: String? = null,
        val name: String? = null,
        val profile_pic_url: String? = null,
        val edge_hashtag_to_media: Media? = null
    )

    /**
     * One media page with its PageInfo.
     */
    data class Media(
        val count: Int = 0,
        val edges: List<TagDetailNodeEdge>? = null,
        val page_info: PageInfo? = null
    )
}
