package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.DownloadRepository
import request.launchBlock
import util.loggerD

class DownloadingViewModel : BaseViewModel() {
    var taskList = MutableLiveData<ArrayList<TaskEntity>>()
    fun getData() {
        launchBlock({
            val result = withContext(Dispatchers.IO) {
                DownloadRepository.DownloadingListCoroutine()
            }
            // Each record is copied field by field into a new TaskEntity. A null result yields an
            // empty list.
            val tempList = ArrayList<TaskEntity>()
            result?.forEach {
                TaskEntity().apply {
                    file = it.file
                    downloadType = it.downloadType
                    downloadUrl = it.downloadUrl
                    currentOffset = it.currentOffset
                    totalLength = it.totalLength
                    downloadFrom = it.downloadFrom
                    loggerD("数据来源== ${it.downloadFrom}")
                    tempList.add(this)
                }
            }
            // A direct value assignment is allowed by LiveData only on the main thread, unlike
            // postValue.
            taskList.value = tempList
        })
    }
}
