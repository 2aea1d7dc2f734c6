/*
 * Counts downloaded items on the IO dispatcher, then writes the count to the view model's
 * countData on the caller's dispatcher.
 */
package app.viewmodel

import app.repository.DownloadCountCoroutine
import com.obsavel.videodownload.mvvm.viewmodel.DownloadInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 统计已下载数量，写入 [DownloadInfoViewModel.countData]。 */
class DownloadDataCountJob(private val viewModel: DownloadInfoViewModel) {

    suspend fun run() {
        // The loader's result is cast to Int, so a value of any other type throws before countData
        // is written.
        val count = withContext(Dispatchers.IO) { DownloadCountCoroutine(null).invokeSuspend(Unit) as Int }
        viewModel.countData.value = count
    }
}
