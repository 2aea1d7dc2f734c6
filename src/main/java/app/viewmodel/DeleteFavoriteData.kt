package app.viewmodel

import android.content.Context
import app.request.BaseMessage
import app.repository.FavoriteDeleteJob
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteMyFavoriteDataToDb(
    viewModel: FavoriteViewModel,
    inputFlag: Boolean,
    context: Context?, item: VideoFileData?
) {
    if (inputFlag) {
        viewModel.getState()?.setValue(BaseMessage.EmptyMessage())
    }
    var resultFlag = 0
    val path = item?.path
    if (context != null && path != null && !path.isBlank()) {
        val filePath: String? = item?.getFilePathSaveInDb()
        resultFlag = withContext(Dispatchers.IO){
            FavoriteDeleteJob(filePath)
        }
    }
    viewModel.getFavoriteCount().setValue(resultFlag)
}
