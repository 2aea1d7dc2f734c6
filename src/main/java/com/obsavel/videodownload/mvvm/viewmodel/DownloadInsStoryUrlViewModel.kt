package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewmodel.ReelsMediaJob
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaBean

/** Loads the current stories of a user named in a pasted story link. */
class DownloadInsStoryUrlViewModel : BaseViewModel() {
    val reelsMediaData = MutableLiveData<ReelsMediaBean>()

    fun getReelsMedia(username: String?) {
        launch({ ReelsMediaJob(this@DownloadInsStoryUrlViewModel, username).run() })
    }
}
