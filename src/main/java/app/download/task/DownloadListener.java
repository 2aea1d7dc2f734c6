/*
 * Creates per-task state and handles the end of okdownload tasks. create is the ConnectionPool
 * factory hook, and TaskState.start sets up one SpeedCalculator for the whole task plus one per
 * breakpoint block. onTaskEnd does its work only when callback is set, reading context,
 * photoDataType, mediaKind and sourceTag from it. It logs the end and finds the task's index in
 * the shared DownloadTaskFactory.tasks list. It then branches on the EndCause to send analytics
 * events, write file_info rows, post a TaskEntity to TaskLiveDataHolder.taskLiveData and show a
 * failure toast.
 */
package app.download.task;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.Logger;
import analytics.Analytics;
import app.download.DownloadTaskFactory;
import app.download.TaskLiveDataHolder;
import app.download.UpdateDbStatusContinuationKt;
import app.download.VideoPhotoDownloadListener;
import assist.ListenerAssist;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import app.download2.DownloadDao;
import app.media.DebugConfig;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

import java.io.File;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import storysaver.ins.fb.twitter.videodownloader.R;

public class DownloadListener implements ListenerAssist.Listener, ConnectionPool.Factory<DownloadListener.TaskState> {
    /**
     * While this is null, onTaskEnd skips all logging, bookkeeping and UI work and just returns
     * true. When set, it must be a VideoPhotoDownloadListener, because onTaskEnd casts it and any
     * other Callback type throws ClassCastException there.
     */
    public Callback callback;

    /**
     * Per-task speed state. blocks and info2 stay null until start runs, so a state the pool built
     * with null BreakpointInfo never gets them.
     */
    public static class TaskState extends ListenerAssist.TaskState {
        public SparseArray<SpeedCalculator> blocks;
        public SpeedCalculator info2;

        public TaskState(int id) {
            super(id);
        }

        @Override
        public void start(@NonNull BreakpointInfo breakpointInfo) {
            super.start(breakpointInfo);
            // Each call replaces both fields, so speeds gathered before a restart are dropped
            // rather than merged.
            this.info2 = new SpeedCalculator();
            this.blocks = new SparseArray<>();
            // Blocks are keyed 0 to count minus 1; for example, a BreakpointInfo with 3 blocks
            // gives keys 0, 1 and 2. A count of 0 leaves the map empty.
            int i = breakpointInfo.getBlockCount();
            for (int i2 = 0; i2 < i; i2++) {
                this.blocks.put(i2, new SpeedCalculator());
            }
        }

    }

    public interface Callback {
    }

    /**
     * Always returns true, whatever the cause. taskState must be a DownloadListener.TaskState or
     * the cast on the next line throws. The whole body runs on the caller's thread, except the
     * database status update on success, which is launched on the IO dispatcher.
     */
    public boolean onTaskEnd(final DownloadTask downloadTask, EndCause downloadResult, @Nullable Exception exc, @NonNull ListenerAssist.TaskState taskState) {
        SpeedCalculator info2 = ((TaskState) taskState).info2;
        // info2 is null when start never ran for this state, so the null check keeps the
        // synchronized block from throwing.
        if (info2 != null) {
            synchronized (info2) {
                SystemClock.uptimeMillis();
            }
        }
        if (this.callback != null) {
            VideoPhotoDownloadListener videoPhotoDownloadListener = (VideoPhotoDownloadListener) this.callback;
            StringBuilder sb = new StringBuilder();
            sb.append("taskEnd ");
            // exc2 stays null when there is no exception or it has no message, and StringBuilder
            // then appends the four letters "null". The message is built even when debug logging
            // is off.
            String exc2 = null;
            sb.append(downloadTask.getId());
            sb.append(" 原因：");
            sb.append(downloadResult.name());
            sb.append(" 原因2：");
            if (exc != null) {
                exc2 = exc.getMessage();
            }
            sb.append(exc2);
            String sb2 = sb.toString();
            if (DebugConfig.enabled && sb2 != null) {
                Logger.log(sb2);
            }
            // index of this task in the shared task list
            int i = -1;
            // If several entries share the taskId, the last match wins. indexOf returns the first
            // element equal to that match. With no match, i stays -1.
            DownloadTaskFactory downloadTaskFactory = DownloadTaskFactory.instance;
            Iterator<DownloadTask> it = DownloadTaskFactory.tasks.iterator();
            while (it.hasNext()) {
                DownloadTask next = it.next();
                // areEqual boxes both int ids and compares them with equals, which for Integer is
                // plain value equality.
                if (Intrinsics.areEqual(next.getId(), downloadTask.getId())) {
                    DownloadTaskFactory downloadTaskFactory2 = DownloadTaskFactory.instance;
                    i = DownloadTaskFactory.tasks.indexOf(next);
                }
            }
            // i2 is reused below as a flag: it becomes 1 only when the context can show a toast.
            int i2 = 0;
            switch (downloadResult) {
                case COMPLETED:
                    String sb4 = new StringBuilder("任务完成 ").append(downloadTask.getId()).toString();
                    if (DebugConfig.enabled && sb4 != null) {
                        Logger.log(sb4);
                    }
                    // Success handling runs only when the task has a file with a name. Otherwise
                    // the COMPLETED case goes on to the code after this block. That code writes a
                    // file_info row of type 2 and posts a TaskEntity when there is a file, then
                    // shows the download-fail toast.
                    File file = downloadTask.getFile();
                    if ((file != null ? file.getName() : null) != null) {
                        String str3 = downloadTask.getUrl();
                        // The URL is read here on the calling thread. The status update runs in a
                        // new coroutine on the IO dispatcher, so it may finish after this method
                        // has returned and after the task is removed from the list below.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> UpdateDbStatusContinuationKt.updateDbStatus(scope, videoPhotoDownloadListener, downloadTask, str3, downloadResult, continuation));
                        // The generic success event goes out for every case. photoDataType then
                        // adds type-specific events, and a null type sends only the generic one.
                        Analytics tracker = Analytics.getInstance(videoPhotoDownloadListener.context);
                        tracker.track("DOWNLOAD_SUCCESS", "下载成功");
                        if (videoPhotoDownloadListener.photoDataType != null) {
                            // Types without a case here, such as URL_TIKTOK, reach default and
                            // send no extra event.
                            switch (videoPhotoDownloadListener.photoDataType) {
                                case FEED:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS", "下载成功(FEED)");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    break;
                                case STORY:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS", "下载成功(STORY)");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    break;
                                case IGTV:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS", "下载成功(IGTV)");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    break;
                                case IMAGE:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS", "下载成功(IMAGE)");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    break;
                                case LABEL:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS", "下载成功(LABEL)");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    break;
                                case SAVE:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS", "下载成功(SAVE)");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    break;
                                case DEFAULT:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    break;
                                case URL_INS:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_INS", "INS下载成功");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("URL_DOWNLOAD_SUCCESS", "URL_INS下载成功");
                                    // mediaKind 1, 2 and 3 each add one extra event. A null
                                    // mediaKind or any other value, for example 4, adds none.
                                    Number number = videoPhotoDownloadListener.mediaKind;
                                    if (number != null) {
                                        int intValue = number.intValue();
                                        if (intValue != 1) {
                                            if (intValue != 2) {
                                                if (intValue == 3) {
                                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("视频下载弹窗下载封面和视频成功", "视频下载弹窗下载封面和视频成功");
                                                    break;
                                                }
                                            } else {
                                                Analytics.getInstance(videoPhotoDownloadListener.context).track("视频下载弹窗仅下载封面成功", "视频下载弹窗仅下载封面成功");
                                                break;
                                            }
                                        } else {
                                            Analytics.getInstance(videoPhotoDownloadListener.context).track("视频下载弹窗仅下载视频成功", "视频下载弹窗仅下载视频成功");
                                            break;
                                        }
                                    }
                                    break;
                                case URL_FB:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_FB", "FB下载成功");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("URL_DOWNLOAD_SUCCESS", "链接下载成功");
                                    break;
                                case URL_TWITTER:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_TWITTER", "TWITTER下载成功");
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("URL_DOWNLOAD_SUCCESS", "链接下载成功");
                                    break;
                                case FB:
                                    Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_SUCCESS_FB", "FB下载成功");
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (DebugConfig.enabled) {
                            Logger.log("Thread.currentThread()");
                        }
                        DownloadTaskFactory downloadTaskFactory3 = DownloadTaskFactory.instance;
                        // The index is removed only when the search loop found a match; -1 leaves
                        // the list unchanged. Because i is an int, this calls List.remove(int) by
                        // position, not remove(Object).
                        if (i >= 0) {
                            DownloadTaskFactory.tasks.remove(i);
                        }
                        break;
                    }
                    // This runs only when a completed task has a file whose name is null. The same
                    // upsert by path as the error branch applies: insert a row with download_type
                    // 2 if none exists, otherwise set download_type to 2.
                    if (downloadTask.getFile() != null) {
                        File file1 = downloadTask.getFile();
                        String filePath = file1 != null ? file1.getPath() : null;
                        if (!DownloadDao.exists("select id from file_info where file_path = ?", new String[]{filePath})) {
                            DownloadDao.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)", new Object[]{filePath, downloadTask.getUrl(), 2});
                        } else {
                            DownloadDao.execute("update file_info set download_type=? where file_path=?", new Object[]{2, filePath});
                        }
                        // Observers of taskLiveData receive the file path, URL, type 2 and the end
                        // cause. There is no real cause here, unlike the error entity.
                        TaskEntity taskEntity = new TaskEntity();
                        taskEntity.setTask(downloadTask);
                        File file2 = downloadTask.getFile();
                        taskEntity.setFilePath(file2 != null ? file2.getPath() : null);
                        taskEntity.setDownloadUrl(downloadTask.getUrl());
                        taskEntity.setDownloadType(2);
                        taskEntity.setCause(downloadResult);
                        TaskLiveDataHolder taskLiveDataHolder = TaskLiveDataHolder.NONE;
                        TaskLiveDataHolder.taskLiveData.setValue(taskEntity);
                    }
                    // The toast shows only when there is a context, and that context is either not
                    // an Activity or an Activity that is neither finishing nor destroyed. A null
                    // context shows nothing.
                    Context context2 = videoPhotoDownloadListener.context;
                    if (context2 != null) {
                        if (context2 instanceof Activity) {
                            Activity activity = (Activity) context2;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                i2 = 1;
                            }
                        } else {
                            i2 = 1;
                        }
                    }
                    if (i2 != 0) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context2, R.string.str_download_fail, 0).show();
                    }
                    break;
                // Canceled tasks are only logged. They stay in DownloadTaskFactory.tasks, no row
                // is written, no entity is posted and no toast appears.
                case CANCELED:
                    String sb6 = new StringBuilder("任务暂停 ").append(downloadTask.getId()).toString();
                    if (DebugConfig.enabled && sb6 != null) {
                        Logger.log(sb6);
                    }
                    break;
                // PRE_ALLOCATE_FAILED is handled exactly like ERROR.
                case PRE_ALLOCATE_FAILED:
                // Unlike success, the error path leaves the task in DownloadTaskFactory.tasks, and
                // the rows for the path are written synchronously on the calling thread.
                case ERROR:
                    String sb8 = new StringBuilder("任务错误 ").append(downloadTask.getId()).toString();
                    if (DebugConfig.enabled && sb8 != null) {
                        Logger.log(sb8);
                    }
                    // With a null file, the database steps are skipped, but the toast, analytics
                    // and TaskEntity below still run with a null path.
                    if (downloadTask.getFile() != null) {
                        File file4 = downloadTask.getFile();
                        String path = file4 != null ? file4.getPath() : null;
                        String[] pathArgs = new String[]{path};
                        // Upsert by file path: insert a row with the URL and download_type 2 when
                        // none exists for the path, otherwise set download_type to 2 on the
                        // existing row.
                        if (!DownloadDao.exists("select id from file_info where file_path = ?", pathArgs)) {
                            DownloadDao.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)", new Object[]{path, downloadTask.getUrl(), 2});
                        } else {
                            DownloadDao.execute("update file_info set download_type=? where file_path=?", new Object[]{2, path});
                        }
                        // Only rows for this path with total_length 0 and an empty download_from
                        // get the listener's sourceTag. Rows that already have a length or a
                        // source are left as they are.
                        if (DownloadDao.exists("select id from file_info where file_path = ? and total_length = 0 and download_from = '' ", pathArgs)) {
                            if (DebugConfig.enabled) {
                                Logger.log("Thread.currentThread()");
                            }
                            if (!DownloadDao.exists("select id from file_info where file_path = ?", pathArgs)) {
                                DownloadDao.execute("insert into file_info(file_path,download_url,download_type,download_from) values(?,?,?,?)", new Object[]{path, downloadTask.getUrl(), 2, videoPhotoDownloadListener.sourceTag});
                                if (DebugConfig.enabled) {
                                    Logger.log("Thread.currentThread()");
                                }
                            } else {
                                DownloadDao.execute("update file_info set download_from=? where file_path=?", new String[]{videoPhotoDownloadListener.sourceTag, path});
                                if (DebugConfig.enabled) {
                                    Logger.log("Thread.currentThread()");
                                }
                            }
                        }
                    }
                    // This uses the same toast rule as the completed branch. i2 still starts at 0
                    // here, because only one case runs per call.
                    Context context3 = videoPhotoDownloadListener.context;
                    if (context3 != null) {
                        if (context3 instanceof Activity) {
                            Activity activity2 = (Activity) context3;
                            if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                                i2 = 1;
                            }
                        } else {
                            i2 = 1;
                        }
                    }
                    if (i2 != 0) {
                        Toast.makeText(context3, R.string.str_download_fail, 0).show();
                    }
                    // Failure events depend on photoDataType, and a null type sends none. Each
                    // type sends one or two events, and URL_TIKTOK has an event only in this
                    // switch.
                    if (videoPhotoDownloadListener.photoDataType != null) {
                        switch (videoPhotoDownloadListener.photoDataType) {
                            case FEED:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("URL_DOWNLOAD_FAIL_INS", "INS_URL链接下载失败");
                                break;
                            case STORY:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                break;
                            case IGTV:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                break;
                            case IMAGE:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                break;
                            case LABEL:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                break;
                            case SAVE:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                break;
                            case DEFAULT:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                break;
                            case URL_INS:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_INS", "INS下载失败");
                                break;
                            case URL_FB:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_FB", "FB下载失败");
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("URL_DOWNLOAD_FAIL_FB", "FB_URL链接下载失败");
                                break;
                            case URL_TWITTER:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_TWITTER", "TWITTER下载失败");
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("URL_DOWNLOAD_FAIL_TWITTER", "TWITTER_URL链接下载失败");
                                break;
                            case FB:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_FB", "FB下载失败");
                                break;
                            case URL_TIKTOK:
                                Analytics.getInstance(videoPhotoDownloadListener.context).track("DOWNLOAD_FAIL_TIKTOK", "Tikotok下载失败");
                                break;
                            default:
                                break;
                        }
                    }
                    // The error entity also carries the exception through setRealCause, which may
                    // be null. It is posted after the toast and the analytics events.
                    TaskEntity taskEntity2 = new TaskEntity();
                    taskEntity2.setTask(downloadTask);
                    File file3 = downloadTask.getFile();
                    taskEntity2.setFilePath(file3 != null ? file3.getPath() : null);
                    taskEntity2.setDownloadUrl(downloadTask.getUrl());
                    taskEntity2.setDownloadType(2);
                    taskEntity2.setCause(downloadResult);
                    taskEntity2.setRealCause(exc);
                    // getTotalLength is read from the freshly built entity only for the debug log
                    // line.
                    String str6 = "=== 0514 == error: 总长度 " + taskEntity2.getTotalLength();
                    if (DebugConfig.enabled && str6 != null) {
                        Logger.log(str6);
                    }
                    TaskLiveDataHolder taskLiveDataHolder2 = TaskLiveDataHolder.NONE;
                    TaskLiveDataHolder.taskLiveData.setValue(taskEntity2);
                    break;
                // Any other EndCause value is ignored apart from the taskEnd log line above.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Returns a fresh TaskState without starting it; the pool calls start only when it has a
     * BreakpointInfo.
     */
    @Override
    public TaskState create(int i) {
        return new TaskState(i);
    }
}
