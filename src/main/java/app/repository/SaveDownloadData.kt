package app.repository

import android.content.Context
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a finished download: file_info marked done and the file put into the media store
 * (SaveDownloadDataJob). Returns the saved file's data, or null when nothing was saved.
 */
@Suppress("UNCHECKED_CAST")
suspend fun saveDownloadData(context: Context?, filePath: String?, downloadUrl: String?): VideoFileData? =
    withContext(Dispatchers.IO, SaveDownloadDataJob(context, filePath, downloadUrl, null) as suspend CoroutineScope.() -> VideoFileData?)
