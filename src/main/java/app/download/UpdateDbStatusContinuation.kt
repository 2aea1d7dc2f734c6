/*
 * Finishes a completed download. The file is recorded through saveDownloadData on the IO
 * dispatcher, then a TaskEntity built from the result is published through TaskLiveDataHolder.
 * After that the file is scanned into the media store, the success counters are updated and a
 * success event may be reported. The given scope is cancelled at the end in every case.
 */
package app.download

import app.repository.saveDownloadData
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import app.media.DebugConfig
import app.media.MediaStoreHelper
import app.media.PrefsUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import app.ad.Logger

suspend fun updateDbStatus(scope: CoroutineScope, listener: VideoPhotoDownloadListener, task: DownloadTask, url: String, cause: EndCause?) {
    val applicationContext = listener.context
    val path = task.file?.path
    // A null result skips the whole run block, so there is no UI update, scan or counting, only
    // the cancel.
    val videoFileData: VideoFileData? = withContext(Dispatchers.IO) {
        saveDownloadData(applicationContext, path, url)
    }

    //下载完成后，需要把信息放入 TaskEntity 通知到UI层
    val taskEntity = TaskEntity()
    // Inside run, downloadUrl, downloadType and size refer to the VideoFileData, so the saved data
    // itself is marked with the url and type 1 before it is attached.
    videoFileData?.run {
        //发布下载成功消息
        downloadUrl = url
        downloadType = 1
        taskEntity.videoFileData = videoFileData

        taskEntity.task = task
        taskEntity.filePath = task.file?.path
        taskEntity.downloadUrl = task.url
        taskEntity.downloadType = 1
        taskEntity.totalLength = size
        taskEntity.cause = cause
        if (DebugConfig.isDebug) Logger.d("Thread.currentThread()")
        TaskLiveDataHolder.setData(taskEntity)

        MediaStoreHelper.instance
            .scanMediaFile(videoFileData)

        //成功次数累加
        PrefsUtils.putString(listener.context, "download_success_last_time", System.currentTimeMillis().toString())
        // The count is read, incremented and written back, so a stored 3 becomes 4.
        var dlSuccessCount =
            PrefsUtils.getInt(listener.context, "download_success_count", 0)
        dlSuccessCount++

        PrefsUtils.putInt(listener.context, "download_success_count", dlSuccessCount)

        //上报到ES
        if (ContextHolder.flag) {
            EnjoyStaInternal.getInstance().eventReportNormal("DOWNLOADER_SUCCESS")
        }
    }
    // This runs after all the work above, whether or not data was saved, and ends the scope the
    // caller passed in.
    scope.cancel()
}
