/*
 * Copies items one at a time, each on Dispatchers.IO. Database updates run back on the caller's
 * dispatcher. A failed copy skips only that item, and the loop carries on.
 */
package app.viewmodel

import android.content.Context
import android.text.TextUtils

import app.download2.DownloadDao
import app.repository.SafeFileCopier
import app.subtitle.SubtitleManager

import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.viewmodel.SafeAddViewModel

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies each downloaded file into the private safe folder and moves its record from file_info to
 * hide_info. addSuccessLiveData is false while this runs and is set to true on both exits.
 */
suspend fun lockFile(
    safeAddViewModel: SafeAddViewModel, context: Context?,
    downloadedList: List<VideoFileData>?
) {
    safeAddViewModel.addSuccessLiveData.value = false
    // A null context or a null or empty list exits at once but still reports true.
    if (context == null || downloadedList == null || downloadedList.isEmpty()) {
        safeAddViewModel.addSuccessLiveData.value = true
        return;
    }
    for (videoFileData in downloadedList) {
        // For a name of a.mp4, the target is filesDir/safe/a.mp4. Two items with the same name aim
        // at the same target.
        val targetPath =
            context.filesDir.absolutePath + File.separator + "safe" + File.separator + videoFileData.name
        val safeFilePath =
            withContext(Dispatchers.IO, SafeFileCopier(videoFileData.path, targetPath, context))
        // An empty or null copier result leaves both tables and the subtitle untouched for this
        // item.
        if (!TextUtils.isEmpty(safeFilePath)) {
            // This check stops a second hide_info row for an already hidden path. The file_info
            // row is deleted either way.
            if (!DownloadDao.exists(
                    "select id from hide_info where file_path = ?",
                    arrayOf<String?>(videoFileData.path)
                )
            ) {
                val args =
                    arrayOf<Any?>(
                        videoFileData.path,
                        safeFilePath,
                        videoFileData.downloadUrl,
                        videoFileData.downloadType
                    )
                DownloadDao.execute(
                    "insert into hide_info(file_path,hide_path,download_url,download_type) values(?,?,?,?)",
                    args
                )
            }

            DownloadDao.execute(
                "delete from file_info where file_path = ?",
                arrayOf<String?>(videoFileData.path)
            )

            // The subtitle is found by the item's uri string and moved to the safe path.
            SubtitleManager.getInstance()
                .renameSubtitle(context, videoFileData.uri.toString(), safeFilePath)
        }
    }

    safeAddViewModel.addSuccessLiveData.value = true
}
