/*
 * Restores one hidden item. The unlock copier runs on Dispatchers.IO and returns the restored
 * path. Then the tables are updated, the safe list is reloaded and the subtitle follows the item.
 */
package app.viewmodel

import android.content.Context

import app.download2.DownloadDao
import app.download2.PostEntity
import app.repository.SafeListUnlockCoroutine
import app.subtitle.SubtitleManager

import com.obsavel.videodownload.mvvm.viewmodel.SafeListViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockFile(
    safeViewModel: SafeListViewModel,
    context: Context?,
    data: PostEntity?
) {
    // A null context or data, or a null or blank restored path, returns without touching the
    // tables or the view model.
    if (context == null) {
        return
    }
    if (data == null) {
        return
    }
    val path = withContext(Dispatchers.IO) { SafeListUnlockCoroutine(data, context, null).invokeSuspend(Unit) as String? }
    if (path.isNullOrBlank()) {
        return;
    }
    // These lookups and the hide_info delete use data.caption as the old file_path. The new row
    // stores the restored path, with extra as download_url and postId as download_type.
    if (!DownloadDao.exists(
            "select id from file_info where file_path = ?",
            arrayOf<String?>(data.caption)
        )
    ) {
        val args = arrayOf<Any?>(path, data.extra, data.postId)
        DownloadDao.execute(
            "insert into file_info(file_path,download_url,download_type) values(?,?,?)",
            args
        )
    }
    DownloadDao.execute(
        "delete from hide_info where file_path = ?",
        arrayOf<String?>(data.caption)
    )
    safeViewModel.getData()
    SubtitleManager.getInstance().renameSubtitle(context, data.label, path)
}
