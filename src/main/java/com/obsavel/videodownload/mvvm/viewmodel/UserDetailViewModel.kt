/*
 * Fetches a single media item, a user's feed, IGTV, stories and reels through repository loaders
 * and publishes each result to its own LiveData. Every load method can first reset state to
 * BaseMessage.EmptyMessage, then runs its loader inside launchOnlyResult with the network call
 * moved to Dispatchers.IO. Failures and cancellations go to ViewModelErrors and ViewModelCancels
 * with the shared state. The IGTV, story and reels requests take their parameters as JSON made by
 * Gson.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsBean
import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.UserStoryBean
import com.obsavel.videodownload.mvvm.model.bean.UserStoryVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean
import app.media.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.ad.Logger
import app.repository.MediaInfoLoader
import app.repository.UserFeedLoader
import app.repository.UserIgtvLoader
import app.repository.UserReelsLoader
import app.repository.UserStoryLoader
import app.request.BaseMessage
import viewmodel.ViewModelCancels
import viewmodel.ViewModelErrors

class UserDetailViewModel : BaseViewModel() {
    var messageData = MutableLiveData<String>()
    companion object {
        val instance: UserDetailViewModel? = null
        // The field lives in the companion, so one loadingState is shared by every instance, and
        // JvmField lets Java callers read it as a plain static field.
        @JvmField
        var loadingState = MutableLiveData<Boolean>()
    }

    var feedData = MutableLiveData<UserFeedBean>()
    var storyData = MutableLiveData<UserStoryBean>()
    var reelsData = MutableLiveData<UserDetailReelsBean>()
    var igtvData = MutableLiveData<UserIGTVBean>()
    var mediaData = MutableLiveData<WrapIGTVMediaBean>()

    /**
     * addh works two ways: when false, state is reset before loading, and its value is copied into
     * the wrapper's download flag so observers get it with the result.
     */
    fun loadMediaInfo(shortCode: String?,addh:Boolean) {
        if (!addh){
            state.value = BaseMessage.EmptyMessage()
        }
        launchOnlyResult(
            block = {
                val apply = WrapIGTVMediaBean().apply {
                    download=addh
                }
                if (shortCode.isNullOrBlank()) {
                    apply.mediaBean =  null
                } else {
                    apply.mediaBean = withContext(Dispatchers.IO) {
                        MediaInfoLoader(shortCode).getMediaInfo()
                    }
                }
                //仅调试时输出日志
                val logText: String? = "==========shortCode:${shortCode}${apply.mediaBean}"
                if (DebugConfig.isDebug && logText != null) {
                    Logger.log(logText)
                }
                mediaData.value=apply
            },
            error = {
                ViewModelErrors.showError(state)
            },
            cancel = {
                ViewModelCancels.showCancel(state)
            })
    }

    /**
     * A null cursor or a userID of 0 returns at once, so nothing is posted and state is not
     * touched.
     */
    fun loadUserFeed(userID: Long,endCursor:String?,isD:Boolean) {
        if (endCursor==null||userID==0L){
            return
        }
        // isD only decides whether state is reset first; the load runs either way.
        if (isD)state.value = BaseMessage.EmptyMessage()
        launchOnlyResult(
            block = {
                var feedBean:UserFeedBean?
                if (endCursor==null||userID==0L){
                    feedBean =null
                }else{
                    feedBean = withContext(Dispatchers.IO) {
                        UserFeedLoader(userID, endCursor).load()
                    }
                }
                feedData.value = feedBean
            },
            error = {
                ViewModelErrors.showError(state)
            },
            cancel = {
                ViewModelCancels.showCancel(state)
            })
    }

    /**
     * Uses the same guard as loadUserFeed, but the user id and cursor go to the loader as JSON
     * built from UserIGTVVariablesParams (id and after) rather than as arguments.
     */
    fun loadUserIgtv(userID: Long,endCursor:String?,isD:Boolean) {
        if (endCursor==null||userID==0L){
            return
        }
        if (isD) state.value = BaseMessage.EmptyMessage()
        launchOnlyResult(
            block = {
                val igtvVariablesParams = UserIGTVVariablesParams()
                igtvVariablesParams.id = userID.toString()
                igtvVariablesParams.after = endCursor.toString()
                val igtvStr = Gson().toJson(igtvVariablesParams)
                var igtvBean:UserIGTVBean?
                if (igtvStr.isNullOrBlank()) {
                    igtvBean =null
                } else {
                    igtvBean = withContext(Dispatchers.IO) {
                        UserIgtvLoader(igtvStr).load()
                    }
                }
                igtvData.value =  igtvBean
            },
            error = {
                ViewModelErrors.showError(state)
            },
            cancel = {
                ViewModelCancels.showCancel(state)
            })
    }

    /**
     * context is only checked for null; the block never uses it.
     */
    fun loadUserStory(context: Context?, userID: Long,isD:Boolean) {
        if (context==null||userID==0L){
            return
        }
        if (isD)state.value = BaseMessage.EmptyMessage()
        launchOnlyResult(
            block = {
                val storyParams = UserStoryVariablesParams()
                storyParams.highlight_reel_ids = mutableListOf()
                storyParams.location_ids = mutableListOf()
                storyParams.precomposed_overlay = false
                storyParams.reel_ids = arrayOf(userID.toString()).asList() //用户id
                storyParams.tag_names = mutableListOf()
                val storyjsonStr = Gson().toJson(storyParams)
                var storyAsync = async {
                    if (storyjsonStr.isNullOrBlank()) {
                        null
                    }else withContext(Dispatchers.IO) {
                        UserStoryLoader(
                            storyjsonStr
                        ).load()
                    }
                }
                val reelsParams = UserDetailReelsVariablesParams()
                reelsParams.user_id = userID.toString()
                val reelsStr = Gson().toJson(reelsParams)
                var reelsAsync = async {
                    if (reelsStr.isNullOrBlank()) {
                        null
                    } else withContext(Dispatchers.IO) {
                        UserReelsLoader(
                            reelsStr
                        ).load()
                    }
                }

                storyData.value = storyAsync.await()
                reelsData.value = reelsAsync.await()
            },
            error = {
                ViewModelErrors.showError(state)
            },
            cancel = {
                ViewModelCancels.showCancel(state)
            })
    }


}
