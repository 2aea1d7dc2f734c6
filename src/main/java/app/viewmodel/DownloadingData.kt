/*
 * Runs DownloadingDataQuery on the IO dispatcher and hands its list, which may be null, to the
 * view model's items once back in the caller's context.
 */
package app.viewmodel

import app.repository.DownloadingDataQuery
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel
import app.download2.DownloadEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDownloadingData(viewModel: MainViewModel){
    var resultData=withContext(Dispatchers.IO, DownloadingDataQuery(null) as suspend CoroutineScope.() -> ArrayList<DownloadEntity>?)
    viewModel.items.setValue(resultData)
}
