/*
 * Loads media details or save information for a URL through two repository loaders, each in a
 * launched coroutine, and posts the results to mediaLiveData and saveLiveData. Both methods set
 * state to an EmptyMessage before loading, except media loads made for a download. Errors and
 * cancellation go to handleError and handleCancel on the same state.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.IGTVMediaBean
import com.obsavel.videodownload.mvvm.model.bean.SaveBean
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean
import handler.handleCancel
import handler.handleError
import app.repository.MediaInfoLoader
import app.repository.SaveInfoLoader
import app.request.BaseMessage
import request.launch

class InsStorySaveViewModel : BaseViewModel() {

    val saveLiveData = MutableLiveData<SaveBean>()
    val mediaLiveData = MutableLiveData<WrapIGTVMediaBean>()

    fun loadMediaInfo(url: String?, isDowanload: Boolean = false) {
        // With isDowanload true no state message is posted; the flag is still carried in the
        // wrapper posted to mediaLiveData.
        if (!isDowanload)
            state.value = BaseMessage.EmptyMessage()
        launch(
            {
                val wrapIGTVMediaBean = WrapIGTVMediaBean()
                wrapIGTVMediaBean.download = isDowanload
                var igtvMediaBean: IGTVMediaBean? = null
                // A null or blank url skips the loader, and observers receive a wrapper whose
                // mediaBean is null.
                if (!url.isNullOrBlank()) {
                    igtvMediaBean = MediaInfoLoader(url).getMediaInfo()
                }
                wrapIGTVMediaBean.mediaBean = igtvMediaBean
                mediaLiveData.value = wrapIGTVMediaBean
            },
            {
                handleError(state)
            },
            {
                handleCancel(state)
            }
        )
    }

    fun loadSaveInfo(url: String) {
        launch(
            {
                // Here the state message is set inside the launched block, while loadMediaInfo
                // sets it before launching.
                state.value = BaseMessage.EmptyMessage()
                val data = SaveInfoLoader(url).load()

                saveLiveData.value = data
            },
            {
                handleError(state)
            },
            {
                handleCancel(state)
            }
        )
    }
}
