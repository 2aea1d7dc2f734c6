/*
 * Removes one download task when clicked. After closing the dialog, it searches
 * DownloadTaskFactory.tasks for the first OkDownload task whose file name equals the entity's file
 * name. It cancels that task unless it has completed, then removes it from the list. Next it
 * deletes the entity's file_info row by file path. Success posts event 10024 with a success toast;
 * failure posts 10001 with a failure toast.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

import java.io.File;
import java.util.ArrayList;

import app.download2.DownloadDao;
import app.download2.DownloadEntity;
import app.download.DownloadTaskFactory;
import app.story.ui.EventPoster;
import app.ad.Logger;
import app.media.DebugConfig;
import app.media.FileNameUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class DeleteTaskClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog playShowAllDialog$delegate;
    public final TaskEntity dataEntity;

    public DeleteTaskClickListener(Context context, BaseDialog dialog, TaskEntity taskEntity) {
        this.context = context;
        this.playShowAllDialog$delegate = dialog;
        this.dataEntity = taskEntity;
    }

    @Override
    public final void onClick(View view) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.playShowAllDialog$delegate);
        DownloadTaskFactory factory = DownloadTaskFactory.instance;
        DownloadEntity task = this.dataEntity;
        // index follows the position of the current item so that remove(index) removes the matched
        // task. It must grow by one on every item that does not match.
        int index = 0;
        // Stop the download writing to this task's file and drop it from the task list
        for (Object item : (ArrayList) DownloadTaskFactory.tasks) {
            int nextIndex = index + 1;
            DownloadTask downloadTask = (DownloadTask) item;
            String fileName = downloadTask.getFilename();
            File file = task.getFile();
            // Only the name part is compared, so the first task with an equal file name matches
            // whatever its directory.
            if (!Intrinsics.areEqual(fileName, file.getName())) {
                index = nextIndex;
                continue;
            }
            String message = new StringBuilder("删除任务 1、暂停要删除的任务 ")
                    .append(downloadTask.getFilename()).toString();
            // The message is built for every matched task but logged only when DebugConfig.isDebug
            // is set.
            if (DebugConfig.isDebug && message != null) {
                Logger.log(message);
            }
            // COMPLETED means the download has already finished; otherwise it gets cancelled
            StatusUtil.Status status = StatusUtil.isCompletedOrUnknown(downloadTask);
            // Refined only when not COMPLETED: PENDING while the dispatcher holds the task waiting,
            // RUNNING while it runs.
            if (status != StatusUtil.Status.COMPLETED) {
                DownloadDispatcher dispatcher = OkDownload.with().downloadDispatcher();
                if (dispatcher.isPending(downloadTask)) {
                    status = StatusUtil.Status.PENDING;
                } else if (dispatcher.isRunning(downloadTask)) {
                    status = StatusUtil.Status.RUNNING;
                }
            }
            // Any status other than COMPLETED, including PENDING and RUNNING, cancels the task.
            if (status != StatusUtil.Status.COMPLETED) {
                downloadTask.cancel();
            }
            ((ArrayList) DownloadTaskFactory.tasks).remove(index);
            break;
        }
        File file = this.dataEntity.getFile();
        FileNameUtils.isValidPath(file.getPath());
        String[] args = new String[1];
        File file1 = this.dataEntity.getFile();
        args[0] = file1.getPath();
        // This delete runs even when no task matched, so an entity without a live download still
        // has its row removed.
        if (DownloadDao.execute("delete from file_info where file_path = ?", args)) {
            EventPoster.post(10024, null, EventBus.getDefault());
            Toast.makeText(this.context, R.string.str_del_success, 0).show();
        } else {
            EventPoster.post(10001, null, EventBus.getDefault());
            Toast.makeText(this.context, R.string.str_del_fail, 0).show();
        }
    }
}
