/*
 * Loads the download record list on the IO dispatcher. It then sets the record view model's
 * recordData to that list after control returns to the caller's dispatcher.
 */
package app.viewmodel

import android.content.Context
import app.repository.DownloadRecordCoroutine
import com.obsavel.videodownload.mvvm.viewmodel.DownloadRecordViewModel
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 拉历史下载记录，数据入口为 [DownloadRecordViewModel.recordData]。 */
class RecordDataJob(private val viewModel: DownloadRecordViewModel, private val context: Context) {

    suspend fun run() {
        // The loader is cast to a suspend CoroutineScope block, so withContext runs it on IO and
        // returns its TaskEntity list.
        val list = withContext(Dispatchers.IO, DownloadRecordCoroutine(context, null) as suspend CoroutineScope.() -> List<TaskEntity>)
        viewModel.recordData.value = list
    }
}
