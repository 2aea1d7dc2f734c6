/*
 * Loads task records on the IO dispatcher through DownloadRecordCoroutine, casts the result to a
 * TaskEntity list and publishes it to the view model's task LiveData.
 */
package app.viewmodel

import android.content.Context
import app.repository.DownloadRecordCoroutine
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.viewmodel.SafeAddViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SafeAddDataCoroutine(
    private val safeAddViewModel: SafeAddViewModel,
    private val context: Context
) {

    suspend fun CoroutineScope.execute() {
        // 在IO线程中获取数据
        val dataList = withContext(Dispatchers.IO) { DownloadRecordCoroutine(context, null).invokeSuspend(Unit) as List<TaskEntity> }
        // withContext resumes on the caller's dispatcher, and setting value directly requires the
        // main thread.
        safeAddViewModel.taskListLiveData.value = dataList
    }
}
