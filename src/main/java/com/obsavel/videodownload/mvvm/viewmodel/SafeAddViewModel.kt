package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity

class SafeAddViewModel : BaseViewModel() {
    // 可加入保险箱的文件
    @JvmField
    val taskListLiveData = MutableLiveData<List<TaskEntity>>()

    // false while files are being locked, true when done
    @JvmField
    val addSuccessLiveData = MutableLiveData<Boolean>()
}
