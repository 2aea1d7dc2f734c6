/*
 * Renames a downloaded media item, then rewrites its stored path in the download table.
 * realNewFilePath runs on the IO dispatcher. On Android Q and above it first tries renaming the
 * MediaStore entry through its content Uri. If no row changes, it falls back to renaming the file
 * on disk. run then switches to the main dispatcher to update the file_info row and post an event.
 * It rescans the media, shows a result toast, and dismisses the dialog in every outcome.
 */
package app.viewmodel

import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast
import app.dialog.MainDialogs
import app.media.FileNameUtils
import app.media.MediaStoreHelper
import app.ad.Logger
import app.download2.DownloadDao
import app.story.ui.EventPoster
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.app.VideoDownApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import storysaver.ins.fb.twitter.videodownloader.R
import java.io.File

/** IO 线程计算新路径，主线程更新下载记录、toast 并关闭对话框。 */
class RenameFileJob(
    private val videoData: VideoFileData?,
    private val newName: String?,
    private val oldFilePath: String?,
    private val context: Context,
    private val dialog: Dialog,
) {
    suspend fun run(scope: CoroutineScope) {
        // A null or empty result means neither rename route succeeded.
        val newFilePath = withContext(Dispatchers.IO) { realNewFilePath() }
        withContext(Dispatchers.Main) {
            if (!TextUtils.isEmpty(newFilePath)) {
                // The new value can be a content Uri string rather than a filesystem path. It
                // replaces file_path on every row that matches oldFilePath.
                val ok = DownloadDao.execute(
                    "update file_info set file_path=? where file_path=?",
                    arrayOf(newFilePath, oldFilePath)
                )
                // Only a successful table update posts event 10001 and rescans the media.
                if (ok) {
                    EventPoster.post(10001, null, EventBus.getDefault())
                    MediaStoreHelper.instance.scanMediaFile(videoData)
                    Toast.makeText(context, R.string.str_rename_success, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, R.string.str_rename_fail, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, R.string.str_rename_fail, Toast.LENGTH_SHORT).show()
            }
            // Dismissal runs on every branch, after the toast.
            MainDialogs.dismissDialogSafely(context, dialog)
        }
    }

    /**
     * Returns one of three results: the content Uri string when the MediaStore update changes at
     * least one row, otherwise the renamed file's full path, or null when input is missing or both
     * routes fail.
     */
    private fun realNewFilePath(): String? {
        val newName = newName
        // Missing video data or an empty new name return null before MediaStore or the disk is
        // touched.
        if (videoData == null || TextUtils.isEmpty(newName)) {
            return null
        }

        // Index 1 of the split is treated as the extension below. For example, newName "clip" with
        // names[1] "mp4" gives "clip.mp4", and an empty names[1] gives just "clip".
        val names = FileNameUtils.splitFileName(
            videoData!!.name
        )
        //首先适配 在 SDK 29 以及上以上版本 更新 媒体库名字
        //再考虑 更新 file 名字

        //首先适配 SDK 29 以及以上版本
        var uri: Uri? = videoData!!.uri

        // Items without a content Uri go straight to the file path route.
        if (uri != null) {
            val overriedName: CharSequence
            if (TextUtils.isEmpty(names[1])) {
                //无扩展名
                overriedName = TextUtils.concat(newName)
            } else {
                overriedName = TextUtils.concat(
                    newName, ".", names[1]
                )
            }

            // This stays 0 below Q or when either name is blank, which sends control to the file
            // path route.
            var updateRet = 0
            if (videoData!!.uri != null) {
                // 在Android Q以及以上版本重命名
                if (videoData!!.name != null && !videoData!!.name!!
                        .isBlank() && !overriedName.toString().isBlank()
                ) {
                    Logger.d(
                        videoData!!.toString()
                    )
                    val contentResolver: ContentResolver? =
                        VideoDownApplication.getInstance().contentResolver
                    //註意! 先設置 IS_PENDING 為 1，完成後再設置為 0.
                    val values = ContentValues()
                    // IS_PENDING is set to 1 in its own update. It is cleared to 0 in a second
                    // update that also writes the new title, display name and MIME type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //1 代表 等待接收數據
                        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                        // 先标记为 pending
                        contentResolver?.update(videoData!!.uri!!, values, null, null)

                        // 更新 mediastore 的 title name
                        values.clear()
                        // The MIME type comes from the new name and is written only when
                        // non-blank; otherwise the stored type is left unchanged.
                        val mimeType = FileNameUtils.getMimeType(overriedName.toString())
                        // 更新文件名
                        //0 代表 数据接收结束
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        //write to MediaColumns.TITLE and MediaColumns.DISPLAY_NAME
                        values.put(MediaStore.MediaColumns.TITLE, overriedName.toString())
                        values.put(
                            MediaStore.MediaColumns.DISPLAY_NAME,
                            overriedName.toString()
                        )
                        //set MediaColumns.MIME_TYPE according to the new file name
                        if (!mimeType.isBlank()) {
                            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        }

                        // A null resolver counts as zero rows updated.
                        updateRet = contentResolver?.update(
                            videoData!!.uri!!, values,
                            null, null
                        ) ?: 0
                    }
                }
            }
            Logger.d(
                "renameMediaName------------" +
                        updateRet + "-------" +
                        "newFileName--:" + overriedName
            )
            // Any positive row count is success, and the Uri string is returned instead of a file
            // path.
            if (updateRet > 0) {
                MediaStoreHelper.instance.scanMediaFile(videoData!!)
                //不为 0 表示更新成功
                return videoData!!.uri.toString()
            }
        }

        //按文件路径重命名
        val modifyFilePath = videoData!!.path
        // This route runs when the MediaStore rename was skipped or changed no rows. It needs a
        // non-empty path to an existing file.
        var ret = false
        if (!TextUtils.isEmpty(modifyFilePath)) {
            var modifyFile = File(modifyFilePath!!)
            if (modifyFile.exists()) {
                val fileName: CharSequence
                // The target stays in the same parent directory, so parent dir, newName clip and
                // extension mp4 give dir/clip.mp4.
                if (TextUtils.isEmpty(names[1])) {
                    //无扩展名
                    fileName = TextUtils.concat(
                        modifyFile.parent, File.separator, newName
                    )
                } else {
                    //有扩展名
                    fileName = TextUtils.concat(
                        modifyFile.parent, File.separator, newName,
                        ".", names[1]
                    )
                }


                val oldFile = File(videoData!!.path!!)
                val newFile = File(fileName.toString())
                if (oldFile.exists()) {
                    if (!newFile.getParentFile().exists()) {
                        // 父目录不存在,先创建再重命名
                        newFile.getParentFile().mkdirs()
                    }
                    // renameTo reports failure by returning false, which leaves ret false and
                    // makes the method return null.
                    ret = oldFile.renameTo(newFile)
                }
                if (ret) {
                    //修改名称成功,更新数据库
                    //使用mediascanner 更新数据库名称
                    MediaStoreHelper.instance.scanMedia(fileName.toString())
                    return fileName.toString()
                }
            }
        }
        //不进行对应媒体名称的更改
        return null
    }


}
