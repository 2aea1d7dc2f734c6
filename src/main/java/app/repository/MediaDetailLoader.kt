/*
 * Fetches the full detail of one post from the media API, using the shortcode held in the shared
 * holder passed in at construction.
 */
package app.repository

import app.network.api.MediaApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoBean
import kotlin.jvm.internal.Ref

/**
 * Instagram 单个媒体详情加载器
 *
 * 该类专门用于获取指定帖子/Reels 的完整嵌套信息，代表单个帖子的数据。
 */
class MediaDetailLoader(
    private val paramsHolder: Ref.ObjectRef<String>
) {
    /**
     * 获取单个媒体详情 (GraphQL)
     *
     * @return 媒体详情数据 Bean
     */
    suspend fun getMediaDetailInfo(): MediaDetailInfoBean? {
        val api = ApiClient.create(MediaApi::class.java)

        // The holder must be filled before this call, because the !! throws when its element is
        // null.
        val resultBean = api.getMediaDetail(
            queryHash = "552bb33f4e58c7805d13d4f95da7d3a1",
            shortcode = paramsHolder.element!!
        )
        return resultBean
    }
}
