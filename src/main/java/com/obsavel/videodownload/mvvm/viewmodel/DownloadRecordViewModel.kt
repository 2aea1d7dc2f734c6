/*
 * Loads the download records into recordData by running RecordDataJob, given this view model and
 * the context, through the view model's launcher.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.viewmodel.RecordDataJob
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity

class DownloadRecordViewModel : BaseViewModel() {
    // 下载记录列表
    @JvmField
    val recordData = MutableLiveData<List<TaskEntity>>()

    fun loadRecords(context: Context?) {
        // A null context, such as from a detached fragment, loads nothing and leaves recordData
        // unchanged.
        if (context == null) return
        launch({ RecordDataJob(this@DownloadRecordViewModel, context).run() })
    }
}
