/*
 * Deletes a favorite's database record on the IO dispatcher and publishes the Int result to
 * favoriteCount. When inputFlag is set, an EmptyMessage is posted to state first.
 */
package app.viewmodel

import android.content.Context
import app.request.BaseMessage
import app.repository.FavoriteDeleteJob
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteMyFavoriteDataToDb(
    viewModel: FavoriteViewModel,
    inputFlag: Boolean,
    context: Context?, item: VideoFileData?
) {
    if (inputFlag) {
        viewModel.state.value = BaseMessage.EmptyMessage()
    }
    // Stays 0 when there is no context or the path is null or blank, and favoriteCount is still
    // updated in that case.
    var resultFlag = 0
    val path = item?.path
    if (context != null && path != null && !path.isBlank()) {
        val filePath: String? = item?.getFilePathSaveInDb()
        val holder = Ref.ObjectRef<String?>()
        holder.element = filePath
        resultFlag = withContext(Dispatchers.IO, FavoriteDeleteJob(holder, null) as suspend CoroutineScope.() -> Int)
    }
    viewModel.favoriteCount.value = resultFlag
}
