/*
 * Deletes a file on Dispatchers.IO, then switches to the main thread. If the delete succeeded, it
 * removes the file's file_info row and rescans the path. Either way it posts event 10001, shows a
 * result toast and dismisses the given dialog.
 */
package app.viewmodel

import android.app.Dialog
import android.content.Context
import android.widget.Toast

import app.dialog.MainDialogs
import app.download2.DownloadDao
import app.media.FileNameUtils
import app.media.MediaStoreHelper
import app.story.ui.EventPoster

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import storysaver.ins.fb.twitter.videodownloader.R

suspend fun deleteFile(filePath: String?, context: Context, dialog: Dialog?) {
    // delete runs on IO, and its Boolean result picks the branch below.
    val delFlag = withContext(Dispatchers.IO) {
        FileNameUtils.delete(filePath)
    }

    withContext(Dispatchers.Main) {
        if (delFlag) {
            //删除文件记录
            val args2 = arrayOf<Any?>(filePath)
            // The row is removed only after a successful delete, so a failed delete keeps the
            // record.
            DownloadDao.execute("delete from file_info where file_path = ?", args2)
            MediaStoreHelper.instance.scanMedia(filePath)
            EventPoster.post(10001, null, EventBus.getDefault())
            Toast.makeText(context, R.string.str_del_success, Toast.LENGTH_SHORT).show()
        } else {
            // Event 10001 is posted on failure too, so subscribers hear of both outcomes.
            EventPoster.post(10001, null, EventBus.getDefault())
            Toast.makeText(context, R.string.str_del_fail, Toast.LENGTH_SHORT).show()
        }

        MainDialogs.dismissDialogSafely(context, dialog)
    }

}
