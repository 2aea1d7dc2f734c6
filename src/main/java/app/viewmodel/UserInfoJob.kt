/*
 * Loads a user's info on the IO dispatcher, builds a profile picture URL from it, and publishes
 * that string to the view model's messageData.
 */
package app.viewmodel

import android.content.Context
import app.download.HdProfilePicUtils
import app.repository.UserInfoLoader
import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/** 用户详情：拉取用户信息后组 profileURL，通过 LiveData<String> 回传。 */
class UserInfoJob(private val viewModel: UserDetailViewModel, private val context: Context?, private val userId: Long?) {

    suspend fun run() {
        var userInfoBean: UserInfoBean? = null
        // A null context, a null user id or an id of 0 skips the load, but the URL helper is still
        // called with a null bean and its result is published.
        if (context != null && userId != null && userId != 0L) {
            userInfoBean = withContext(Dispatchers.IO) {
                UserInfoLoader(userId, Ref.ObjectRef()).getUserInfo()
            }
        }
        val profileURL = HdProfilePicUtils.getProfilePicUrl(userInfoBean, true)
        viewModel.messageData.value = profileURL
    }
}
