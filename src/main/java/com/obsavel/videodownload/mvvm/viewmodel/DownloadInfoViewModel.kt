package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel

/** Count of finished downloads, filled by app.viewmodel.DownloadDataCountJob. */
class DownloadInfoViewModel : BaseViewModel() {
    val countData = MutableLiveData<Int>()
}
