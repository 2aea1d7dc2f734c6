/*
 * Loads the saved favourite videos through FavoriteLoadJob on the IO dispatcher and publishes them
 * in favoriteList, while loading, failure and completion are reported through the inherited state
 * LiveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.FavoriteLoadJob
import app.request.BaseMessage

class FavoriteViewModel : BaseViewModel(){
    // 视频文件属性类集合
    @JvmField
    var favoriteList = MutableLiveData<List<VideoFileData>?>()
    @JvmField
    var favoriteCount = MutableLiveData<Int>()
    //获取收藏列表数据
    fun getMyFavoriteDataFromDb(context: Context?,emptyEnable : Boolean) {
        // A null context returns at once, so neither the list nor state changes.
        if (context == null) return
        launch({
            // loading通知
            if (emptyEnable) {
                state.value = BaseMessage.EmptyMessage()
            }
            // The job is cast to a suspend block and run by withContext; a null result is passed
            // on to favoriteList unchanged.
            val videoFileDataList = withContext(Dispatchers.IO, FavoriteLoadJob(context, null) as suspend CoroutineScope.() -> List<VideoFileData>?)
            favoriteList.value = videoFileDataList
        }, onError = { list ->
            state.value = BaseMessage.SimpleMessage(list.retMsg)
        }, onComplete = {
            state.value = BaseMessage.DefaultMessage()
        })
    }


}
