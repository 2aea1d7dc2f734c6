/*
 * Fetches story items for one id through the story reels API and returns only the items of the
 * first reel in the response.
 */
package app.repository

import app.network.api.StoryReelsApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem

class UserStoryReelsLoader(
    private val storyId: String // 用户 ID
) {
    /**
     * 获取用户故事内容详情 (GraphQL Reels Media)
     */
    suspend fun getUserStoryReelsDetailInfo(): List<ReelsMediaItem>? {

        val api = ApiClient.create(StoryReelsApi::class.java)
        // The constructor's storyId is sent as the userId parameter.
        val responseRoot = api.getStoryReels(queryHash = "f455598773da838d763d2ebad0eb658b", userId = storyId)

        // This gives null if the response, its data or reels_media is null, or if reels_media is
        // empty; any later reels are ignored.
        return responseRoot?.data?.reels_media
            ?.firstOrNull() // 访问 reels_media 数组的第一个元素
            ?.items
    }
}
