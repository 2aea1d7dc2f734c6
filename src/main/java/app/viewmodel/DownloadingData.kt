package app.viewmodel

import app.repository.DownloadingDataQuery
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDownloadingData(viewModel: MainViewModel){
    var resultData=withContext(Dispatchers.IO){
        DownloadingDataQuery()
    }
    viewModel.getItems().setValue(resultData)
}
