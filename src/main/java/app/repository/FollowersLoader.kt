/*
 * Reads the stored current user id from shared preferences and, when one is found, fetches that
 * user's following list through the following API; it returns null when there is no context, no
 * stored id or no response.
 */
package app.repository

import android.content.Context
import app.ad.Logger
import app.media.DebugConfig
import app.network.api.FollowingApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.User

/**
 * 获取粉丝数据加载器
 *
 * 该类负责从本地 SharedPreferences 读取当前用户 ID，并通过网络请求获取该用户的关注列表。
 *
 * @param context 上下文，用于获取 SharedPreferences 实例
 */
class FollowersLoader(private val context: Context?) {

    /**
     * 获取关注用户列表
     *
     * @return 返回关注用户列表，如果当前用户 ID 为 0 或响应为空则返回 null
     */
    suspend fun getFollowers(): MutableList<User>? {
        // 1. 获取当前用户 ID
        val userId = if (context != null) {
            try {
                val sp = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                sp.getLong("current_user_id", 0L)
            } catch (e: Exception) {
                // If reading the preferences fails, the id falls back to 0, so the method returns
                // null.
                if (DebugConfig.enabled) Logger.e("Thread.currentThread()")
                0L
            }
        } else {
            0L
        }

        // An id of 0 means no user is stored, and no network request is made.
        if (userId == 0L) {
            return null
        }

        // 2. 调用网络接口获取关注列表
        val api = ApiClient.create(FollowingApi::class.java)
        val response = api.getFollowing(
            targetUserId = userId,
            maxId = ""
        )

        // The result is null when the response or its users list is null.
        return response?.users
    }
}
