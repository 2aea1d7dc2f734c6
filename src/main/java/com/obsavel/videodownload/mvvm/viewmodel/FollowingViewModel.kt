/*
 * Builds the account list for the following screen: the signed-in user, whose id is read from
 * SharedPreferences and whose details are refreshed through UserInfoLoader, followed by the cached
 * followers from FollowersLoader. Both are fetched in parallel async blocks, and the refreshed
 * user is also written back into the saved all_account JSON. Once both finish, the combined list
 * is passed to FollowerSortJob and published through followersLiveData, while state carries the
 * empty, error and default messages.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.ad.Logger
import app.repository.FollowerSortJob
import app.repository.FollowersLoader
import app.repository.UserInfoLoader
import app.request.BaseMessage
import app.download.HdProfilePicUtils
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class FollowingViewModel : BaseViewModel() {

    /**
     * The same followers list object is published on every call, and the next getFollowers call
     * clears and refills it in place.
     */
    var followersLiveData = MutableLiveData<MutableList<User>>()
    /**
     * Set only when the current user has a full name or username; otherwise it keeps its previous
     * value.
     */
    var currentUserLiveData = MutableLiveData<User?>()

    //关注用户
    private var followers: MutableList<User> = ArrayList<User>()

    fun getFollowers(context: Context?, emptyEnable: Boolean, default_pk: Int) {
        if (context == null) return
        launch({
            // loading通知
            if (emptyEnable) {
                state.value = BaseMessage.EmptyMessage()
            }
            val followeCache = async {
                withContext(Dispatchers.IO) {
                    FollowersLoader(context).getFollowers()
                }
            }
            // 获取缓存中登录用户的信息
            val cacheUser = async {
                // 0 means no signed-in user; it also stays 0 when the preference read fails, so no
                // user info is requested.
                var currentUserId = 0L
                try {
                    val pref = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                    currentUserId = pref.getLong("current_user_id", 0L)
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
                val userInfoBean: UserInfoBean? = if (currentUserId != 0L) {
                    withContext(Dispatchers.IO) {
                        UserInfoLoader(currentUserId, Ref.ObjectRef()).getUserInfo()
                    }
                } else {
                    null
                }
                // When there is no info, an empty User is returned, and the name check after await
                // leaves it out of the list.
                val user = User()
                val infoUser = userInfoBean?.user
                if (infoUser != null) {
                    user.pk = infoUser.pk
                    user.full_name = infoUser.full_name
                    user.username = infoUser.username
                    user.profile_pic_url = HdProfilePicUtils.getProfilePicUrl(userInfoBean, false)
                    // store the refreshed user in the matching saved account
                    var allAccount = ""
                    try {
                        val pref = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        pref?.getString("all_account", "")?.let {
                            allAccount = it
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                    // A blank or missing all_account value skips the write-back; malformed JSON is
                    // not caught in this block, so the Gson exception leaves the async block.
                    val allAccountBean = if (!allAccount.isBlank()) {
                        Gson().fromJson(allAccount, AllAccountBean::class.java)
                    } else {
                        null
                    }
                    if (allAccountBean?.accountBeanSet != null) {
                        for (accountBean in allAccountBean.accountBeanSet!!) {
                            // Only the first saved account whose userId equals the fetched pk gets
                            // the new user, and the whole AllAccountBean is serialised back with
                            // apply before the loop stops.
                            if (accountBean.userId == user.pk) {
                                accountBean.user = user
                                val json = Gson().toJson(allAccountBean)
                                try {
                                    val pref = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                                    val editor = pref.edit()
                                    editor.putString("all_account", json)
                                    editor.apply()
                                } catch (e: Exception) {
                                    Logger.e(e.toString())
                                }
                                break
                            }
                        }
                    }
                }
                user
            }
            // The user is awaited before the followers, but both blocks have already started, so
            // they run at the same time.
            val userCache = cacheUser.await()
            val mCache : MutableList<User>? = followeCache.await()
            // Clearing here keeps repeated calls from piling up duplicates in the shared list.
            followers.clear()
            userCache.let {
                if ((!it.full_name.isNullOrBlank()) || (!it.username.isNullOrBlank())) {
                    followers.add(it)
                    currentUserLiveData.value = it
                }
            }

            mCache?.let {
                followers.addAll(mCache)
            }
            // FollowerSortJob gets default_pk and the list, and its return value is dropped, so
            // only the changes it makes to the list itself reach followersLiveData.
            if (followers.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    (FollowerSortJob(default_pk, followers, null) as suspend CoroutineScope.() -> Any?)(this)
                }
            }
            followersLiveData.value = followers
        }, onError = { list ->
            state.value = BaseMessage.SimpleMessage(list.retMsg)
        }, onComplete = {
            state.value = BaseMessage.DefaultMessage()
        })
    }


}
