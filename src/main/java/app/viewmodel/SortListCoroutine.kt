/*
 * Re-sorts an already loaded media list and republishes it: an optional loading signal, then
 * SortListJob on the IO dispatcher, then the saved layout type from preferences is fed to
 * buildItemList.
 */
package app.viewmodel

import android.content.Context
import app.ad.Logger
import app.media.DebugConfig
import app.repository.SortListJob
import app.request.BaseMessage
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SortListCoroutine(
    private val viewModel: PlayerViewModel,
    private val needShowLoading: Boolean,
    private val context: Context?,
    private val originalList: List<VideoFileData>?,
    private val filterType: Int,
    private val filterOrder: Boolean
) {

    suspend fun CoroutineScope.execute() {
        if (needShowLoading) {
            viewModel.state.value = BaseMessage.EmptyMessage()
        }
        // 在IO线程中进行排序
        context?.let { ctx ->
            if (!originalList.isNullOrEmpty()) {
                // The job's result is discarded and buildItemList later reads originalList, so any
                // sort shows only through what the job does to that same list.
                withContext(Dispatchers.IO, SortListJob(filterType, filterOrder, originalList, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        val uiContext = context

        // Falls back to 1 when context is null, the "item_type" key is absent or reading
        // preferences throws.
        var itemType = 1
        if (uiContext != null) {
            try {
                val sharedPreferences =
                    uiContext.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                itemType = sharedPreferences.getInt("item_type", 1)
            } catch (e: Exception) {
                // The failure is swallowed here and is logged only when debug logging is enabled.
                if (DebugConfig.enableLog) {
                    Logger.e("KTLOG", "Thread.currentThread():$e")
                }
            }
        }
        // 构建列表项并设置 liveData 的值
        viewModel.videoListLiveData.value =
            viewModel.buildItemList(originalList, filterType, itemType)

    }
}
