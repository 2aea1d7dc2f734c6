/*
 * Looks up a Reels user by username, then loads that user's media by the resolved id, each step on
 * the IO dispatcher. The two loads run in sequence because the second one needs the id from the
 * first. The view model's reelsMediaData receives the media bean, or null when no usable id comes
 * back.
 */
package app.viewmodel

import app.repository.ReelsMediaLoader
import app.repository.ReelsUserLoader
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaBean
import com.obsavel.videodownload.mvvm.model.bean.ReelsUserBean
import com.obsavel.videodownload.mvvm.model.bean.UserYY
import com.obsavel.videodownload.mvvm.viewmodel.DownloadInsStoryUrlViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reels 用户维度：先按用户名拿 UserYY，再按 userId 拉视频列表；UserId 为空 → 前端显示空。 */
class ReelsMediaJob(private val viewModel: DownloadInsStoryUrlViewModel, private val username: String?) {

    suspend fun run() {
        val reelsUserBean: ReelsUserBean? = withContext(Dispatchers.IO) {
            ReelsUserLoader(username).getReelsUser()
        }
        val userYY: UserYY? = reelsUserBean?.user
        val userId = userYY?.id
        // A null user bean, a null user, or an empty or whitespace id all land here, so the media
        // request is skipped and observers get null.
        if (userId == null || userId.isBlank()) {
            viewModel.reelsMediaData.value = null
        } else {
            val reelsMediaBean: ReelsMediaBean? = withContext(Dispatchers.IO) {
                ReelsMediaLoader(userId).getReelsMedia()
            }
            viewModel.reelsMediaData.value = reelsMediaBean
        }
    }
}
