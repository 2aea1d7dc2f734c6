/*
 * Loads the items of one reel into reelsMedia, reporting loading, failure and cancellation through
 * state.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.UserStoryReelsLoader
import app.request.BaseMessage
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.ViewModelCancels
import viewmodel.ViewModelErrors

/** The items of one highlight reel, for the reels detail screen. */
class UserStoryReelsDetailViewModel : BaseViewModel() {
    @JvmField
    val reelsMedia = MutableLiveData<List<ReelsMediaItem>>()

    fun loadReelsMedia(storyId: String?, showLoading: Boolean) {
        // A null or blank id starts nothing and leaves state untouched.
        if (storyId.isNullOrBlank()) return
        // The loading message is posted only when the caller asks for it.
        if (showLoading) state.value = BaseMessage.EmptyMessage()
        launchOnlyResult(
            block = {
                reelsMedia.value = withContext(Dispatchers.IO) {
                    UserStoryReelsLoader(storyId).getUserStoryReelsDetailInfo()
                }
            },
            error = { ViewModelErrors.showError(state) },
            cancel = { ViewModelCancels.showCancel(state) })
    }
}
