/*
 * Loads media from the device by type and publishes the sorted result to the player view model.
 * Type 0 gathers videos, images and audio in that order, types 1, 2 and 3 pick one kind each, and
 * any other value leaves the list empty. The combined list is sorted on the IO dispatcher by
 * SortListJob, then passed with filterType and filterIndex to buildItemList.
 */
package app.viewmodel

import android.content.Context
import app.repository.AudioListQuery
import app.repository.ImageListQuery
import app.repository.SortListJob
import app.repository.VideoListQuery
import app.request.BaseMessage
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class VideoListCoroutine(
    private val viewModel: PlayerViewModel,
    private val needShowLoading: Boolean,
    private val type: Int,
    private val context: Context?,
    private val filterType: Int,
    private val filterOrder: Boolean,
    private val filterIndex: Int
) {
    suspend fun CoroutineScope.execute() {
        if (needShowLoading) {
            viewModel.state.value = BaseMessage.EmptyMessage()
        }

        // 创建一个新的列表来存储所有数据
        val allData = mutableListOf<VideoFileData>()

        // 在IO线程中处理获取媒体数据
        if (type == 0 || type == 1) {
            // Each async is awaited immediately, so the queries run one after another rather than
            // in parallel.
            val job = async {
                // A null context makes this result null, which the check below treats the same as
                // an empty list.
                context?.let { withContext(Dispatchers.IO, VideoListQuery(it, null) as suspend CoroutineScope.() -> List<VideoFileData>?) }
            }
            val videoFileList = job.await()
            if (!videoFileList.isNullOrEmpty()) {
                allData.addAll(videoFileList)
            }
        }
        if (type == 0 || type == 2) {
            val job = async {
                context?.let { withContext(Dispatchers.IO, ImageListQuery(it, null) as suspend CoroutineScope.() -> List<VideoFileData>?) }
            }
            val imageList = job.await()
            if (!imageList.isNullOrEmpty()) {
                allData.addAll(imageList)
            }
        }
        if (type == 0 || type == 3) {
            val job = async {
                context?.let { withContext(Dispatchers.IO, AudioListQuery(it, null) as suspend CoroutineScope.() -> List<VideoFileData>?) }
            }
            val audioList = job.await()
            if (!audioList.isNullOrEmpty()) {
                allData.addAll(audioList)
            }
        }

        // 在IO线程中处理排序
        if (context != null && allData.isNotEmpty()) {
            withContext(Dispatchers.IO, SortListJob(filterType, filterOrder, allData, null) as suspend CoroutineScope.() -> Unit)
        }

        // 构建列表项并设置 liveData 的值
        viewModel.videoListLiveData.value =
            viewModel.buildItemList(allData, filterType, filterIndex)
    }

}
