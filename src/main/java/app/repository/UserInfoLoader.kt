package app.repository

import app.network.api.UserDetailApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean
import kotlin.jvm.internal.Ref

/**
 * Instagram 用户信息加载器
 *
 * 该类专门用于获取指定用户的详细信息（如昵称、头像等）。
 *
 * @property userId 目标用户的 ID
 * @property resultHolder 保存请求结果
 */
class UserInfoLoader(
    private val userId: Long?,
    private val resultHolder: Ref.ObjectRef<UserInfoBean?>
) {
    /**
     * 获取用户信息
     *
     * 用户 ID 不为 0 时通过 [ApiClient] 发起网络请求获取。
     *
     * @return UserInfoBean? 用户信息 Bean 对象
     */
    suspend fun getUserInfo(): UserInfoBean? {
        if (userId != 0L) {
            // 调用 ApiClient 获取用户信息接口
            val resultBean = ApiClient.create(UserDetailApi::class.java).getUserInfo(userId!!)
            // The result is written into the shared holder, so the caller sees it without the
            // return value.
            resultHolder.element = resultBean
        }

        // When userId is 0, this returns whatever the holder already held.
        return resultHolder.element
    }
}
