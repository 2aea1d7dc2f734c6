/*
 * Runs when a download task's info is ready: start first gets a state model for the task from the
 * pool, then, if a listener is set, fills in the callback's source tag, logs start analytics
 * events, records the task's total length and source in the file_info table, and publishes a
 * TaskEntity through TaskLiveDataHolder. The tag is fixed before the database write and the entity
 * are built, so both carry the same source. TaskState keeps the breakpoint info together with the
 * overall offset and a per-block offset map. The observer is looked at only when no listener is
 * set.
 */
package assist;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

import java.io.File;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import analytics.Analytics;
import app.media.DebugConfig;
import app.download2.DownloadDao;
import app.download.EnumSwitchMaps;
import app.download.TaskLiveDataHolder;
import app.download.VideoPhotoDownloadListener;
import app.download.task.ConnectionPool;
import app.download.task.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import app.ad.Logger;

/**
 * Keeps a model per task and hands the task info to the registered listener once it is ready.
 */
public class ListenerAssist<T extends ListenerAssist.TaskState> {
    /**
     * Only reached by start when listener is null, because a set listener makes start return
     * early.
     */
    public Observer observer;
    /**
     * When set, start casts it to DownloadListener and its callback to VideoPhotoDownloadListener,
     * so any other implementation makes start throw ClassCastException.
     */
    public Listener listener;

    /**
     * Pool built around the caller's factory; start asks it for the T model of each task it sees.
     */
    public final ConnectionPool<T> factory;

    public ListenerAssist(ConnectionPool.Factory<T> factory) {
        this.factory = new ConnectionPool<>(factory);
    }

    /**
     * Entry point for a task whose breakpoint info is known: all database writes and analytics
     * depend on task.getFile() being non-null, while the TaskEntity is posted whenever the
     * callback exists.
     */
    public void start(DownloadTask task, BreakpointInfo info, boolean downloaded) {
        // Runs before any listener check, so a model is requested for the task on every call.
        TaskState model = factory.obtain(task, info);
        Listener currentListener = listener;
        if (currentListener != null) {
            // A listener with a null callback does nothing more, and the method still returns at
            // the end of this branch without touching the observer.
            DownloadListener.Callback callback = ((DownloadListener) currentListener).callback;
            if (callback != null) {
                VideoPhotoDownloadListener downloadListener = (VideoPhotoDownloadListener) callback;
                if (DebugConfig.isDebug) {
                    Logger.log("Thread.currentThread()");
                }
                // A null share target leaves whatever sourceTag the callback already holds.
                ShareTarget dataFrom = downloadListener.photoDataType;
                if (dataFrom != null) {
                    String key;
                    // Looks up the share target's ordinal in the switch map; each of the twelve
                    // mapped cases picks one source key, and any other value throws
                    // NoWhenBranchMatchedException, aborting start before the database and entity
                    // work.
                    switch (EnumSwitchMaps.$SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget[dataFrom.ordinal()]) {
                        case 1:
                            key = "video_photo_data_from_enum_default";
                            break;
                        case 2:
                            key = "video_photo_data_from_enum_feed";
                            break;
                        case 3:
                            key = "video_photo_data_from_enum_igtv";
                            break;
                        case 4:
                            key = "video_photo_data_from_enum_image";
                            break;
                        case 5:
                            key = "video_photo_data_from_enum_label";
                            break;
                        case 6:
                            key = "video_photo_data_from_enum_save";
                            break;
                        case 7:
                            key = "video_photo_data_from_enum_story";
                            break;
                        case 8:
                            key = "video_photo_data_from_enum_url_ins";
                            break;
                        case 9:
                            key = "video_photo_data_from_enum_url_fb";
                            break;
                        case 10:
                            key = "video_photo_data_from_enum_url_twitter";
                            break;
                        case 11:
                            key = "video_photo_data_from_enum_url_tiktok";
                            break;
                        case 12:
                            key = "video_photo_data_from_enum_fb";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // Stored on the callback so the database row, the entity and later events all
                    // read the same tag.
                    downloadListener.sourceTag = key;
                }
                // Read after the switch so it holds the key chosen above, or the earlier tag when
                // the share target was null.
                String downloadFrom = downloadListener.sourceTag;
                File file = task.getFile();
                String missingPath = null;
                // Without a target file there are no analytics events and no database work; only
                // the entity below is built, with a null path.
                if (file != null) {
                    // The general start event is logged for every source before any
                    // source-specific event.
                    Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u5f00\u59cb\u4e0b\u8f7d");
                    ShareTarget eventFrom = downloadListener.photoDataType;
                    if (eventFrom != null) {
                        // Uses a separate switch map from the one above, so case numbers here need
                        // not mean the same targets; cases 1 to 7 log a labelled DOWNLOAD_START
                        // plus DOWNLOAD_START_INS, 8 to 11 each log a URL-specific event plus
                        // URL_DOWNLOAD_START, 12 logs only DOWNLOAD_START_FB, and unlike the first
                        // switch an unmapped value just logs nothing more.
                        switch (EnumSwitchMaps.$SwitchMap$com$obsavel$ijkplayer_ui$utils$ShareTarget$[eventFrom.ordinal()]) {
                            case 1:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u4e0b\u8f7d\u5f00\u59cb(FEED)");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 2:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u4e0b\u8f7d\u5f00\u59cb(STORY )");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 3:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u4e0b\u8f7d\u5f00\u59cb(IGTV)");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 4:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u4e0b\u8f7d\u5f00\u59cb(IMAGE)");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 5:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u4e0b\u8f7d\u5f00\u59cb(LABEL)");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 6:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u4e0b\u8f7d\u5f00\u59cb(SAVE)");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 7:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START", "\u4e0b\u8f7d\u5f00\u59cb(DEFAULT)");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 8:
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START_INS", "URL_DOWNLOAD_START_INS");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_INS", "INS\u5f00\u59cb\u4e0b\u8f7d");
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START", "URL\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 9:
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START_FB", "URL_DOWNLOAD_START_FB");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_FB", "FB\u5f00\u59cb\u4e0b\u8f7d");
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START", "URL\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 10:
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START_TWITTER", "URL_DOWNLOAD_START_TWITTER");
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START", "URL\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 11:
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START_TIKTOK", "URL_DOWNLOAD_START_TIKTOK");
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_TIKTOK", "TIKTOK\u5f00\u59cb\u4e0b\u8f7d");
                                Analytics.getInstance(downloadListener.context).logEvent("URL_DOWNLOAD_START", "URL\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            case 12:
                                Analytics.getInstance(downloadListener.context).logEvent("DOWNLOAD_START_FB", "FB\u5f00\u59cb\u4e0b\u8f7d");
                                break;
                            default:
                                break;
                        }
                    }
                    // Single bind argument for the file_path placeholder, taken again from the
                    // task's current file.
                    String[] pathArgs = new String[1];
                    File pathFile = task.getFile();
                    pathArgs[0] = pathFile != null ? pathFile.getPath() : null;
                    // Only a row for this path that has no length and no source yet gets written.
                    if (DownloadDao.exists("select id from file_info where file_path = ? and total_length = 0 and download_from = '' ",
                            pathArgs)) {
                        if (DebugConfig.isDebug) {
                            Logger.log("Thread.currentThread()");
                        }
                        // Insert or update is chosen by whether any row exists for the path,
                        // whatever its length or source.
                        if (!DownloadDao.exists("select id from file_info where file_path = ?", pathArgs)) {
                            // Argument order matches the column list: path, URL, current offset,
                            // total length, source tag, then download type 0.
                            Object[] insertArgs = new Object[6];
                            File insertFile = task.getFile();
                            insertArgs[0] = insertFile != null ? insertFile.getPath() : null;
                            insertArgs[1] = task.getUrl();
                            insertArgs[2] = info.getTotalOffset();
                            insertArgs[3] = info.getTotalLength();
                            insertArgs[4] = downloadFrom;
                            insertArgs[5] = 0;
                            // Debug message carrying the total length that is about to be stored.
                            String message = new StringBuilder("infoReady\u5199\u5165\u6570\u636e\u5e93 ").append(info.getTotalLength()).toString();
                            if (DebugConfig.isDebug && message != null) {
                                Logger.log(message);
                            }
                            DownloadDao.execute("insert into file_info(file_path,download_url,current_offset,total_length,download_from,download_type) values(?,?,?,?,?,?)",
                                    insertArgs);
                        } else {
                            // Argument order matches the placeholders: total length, source tag,
                            // download type 0, then the path for the where clause.
                            Object[] updateArgs = new Object[4];
                            updateArgs[0] = info.getTotalLength();
                            updateArgs[1] = downloadFrom;
                            updateArgs[2] = 0;
                            File updateFile = task.getFile();
                            updateArgs[3] = updateFile != null ? updateFile.getPath() : null;
                            String message = new StringBuilder("infoReady\u66f4\u65b0\u6570\u636e\u5e93 ").append(info.getTotalLength())
                                    .append(" \u6765\u6e90\uff1a").append(downloadFrom).toString();
                            if (DebugConfig.isDebug && message != null) {
                                Logger.log(message);
                            }
                            // Updates every row with this path, overwriting its length and source
                            // and resetting its type to 0.
                            DownloadDao.execute("update file_info set total_length=?,download_from=?,download_type=? where file_path=?",
                                    updateArgs);
                        }
                    }
                }
                // Entity describing the task for observers of TaskLiveDataHolder; its download
                // type is -1, unlike the 0 written to the table.
                TaskEntity entity = new TaskEntity();
                entity.setTask(task);
                File entityFile = task.getFile();
                // The path is null when the task has no target file.
                entity.setFilePath(entityFile != null ? entityFile.getPath() : missingPath);
                entity.setDownloadUrl(task.getUrl());
                entity.setDownloadType(-1);
                entity.setTotalLength(info.getTotalLength());
                // Same tag that was written to the table as the source.
                entity.setDownloadFrom(downloadListener.sourceTag);
                TaskLiveDataHolder holder = TaskLiveDataHolder.NONE;
                // Publishes the entity through the shared holder, so whoever watches taskLiveData
                // receives every started task.
                TaskLiveDataHolder.taskLiveData.setValue(entity);
            }
            // Returns whenever a listener exists, even if its callback was null, so the observer
            // is never used alongside a listener.
            return;
        }
        // Reached only when no listener is set.
        Observer currentObserver = observer;
        if (currentObserver != null) {
            Objects.requireNonNull(currentObserver);
        }
    }

    public interface Observer {
    }

    public interface Listener {
    }

    /**
     * Per-task progress state created through the pool's factory, identified by the task id given
     * at construction.
     */
    public static class TaskState implements ConnectionPool.Connection {

        /**
         * Breakpoint info from the most recent start call; null until start runs.
         */
        public BreakpointInfo info;
        /**
         * Overall offset copied from the info when start runs.
         */
        public long currentOffset;
        /**
         * Offset of each block keyed by block index; null until start runs.
         */
        public SparseArray<Long> threadOffsets;
        public final int taskId;

        public TaskState(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public void start(@NonNull BreakpointInfo info) {
            this.info = info;
            currentOffset = info.getTotalOffset();

            // A new map is built and then assigned, so an earlier map held elsewhere is replaced,
            // not changed.
            SparseArray<Long> threadOffsets = new SparseArray<>();
            int blockCount = info.getBlockCount();
            for (int i = 0; i < blockCount; ++i) {
                threadOffsets.put(i, info.getBlock(i).getCurrentOffset());
            }
            this.threadOffsets = threadOffsets;
        }

        @Override
        public int getId() {
            return taskId;
        }
    }

}
