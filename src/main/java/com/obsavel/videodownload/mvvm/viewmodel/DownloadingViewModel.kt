/*
 * Loads download entities through DownloadingListCoroutine on Dispatchers.IO, copies the shown
 * fields of each entity into a new TaskEntity, and publishes the list through taskList.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.DownloadingListCoroutine
import app.download2.DownloadEntity
import kotlinx.coroutines.CoroutineScope
import request.launchBlock
import app.ad.Logger

class DownloadingViewModel : BaseViewModel() {
    @JvmField
    var taskList = MutableLiveData<ArrayList<TaskEntity>>()
    fun getData() {
        launchBlock({
            // A null result skips the loop, so observers receive an empty list.
            val result = withContext(Dispatchers.IO, DownloadingListCoroutine(null) as suspend CoroutineScope.() -> List<DownloadEntity>?)
            val tempList = ArrayList<TaskEntity>()
            result?.forEach {
                TaskEntity().apply {
                    file = it.file
                    downloadType = it.downloadType
                    downloadUrl = it.downloadUrl
                    currentOffset = it.currentOffset
                    totalLength = it.totalLength
                    downloadFrom = it.downloadFrom
                    Logger.d("数据来源== ${it.downloadFrom}")
                    tempList.add(this)
                }
            }
            // Assigning value rather than posting means LiveData requires this line to run on the
            // main thread.
            taskList.value = tempList
        })
    }
}
