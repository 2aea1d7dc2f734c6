/*
 * Passes OkDownload speed-listener callbacks on to an app-side DownloadListener through a
 * ListenerAssist. Only infoReady and taskEnd do work; the connect, progress and block callbacks
 * are empty. Each instance builds its own DownloadListener and assist, wires the assist to that
 * listener and registers itself as the listener's callback. For a task, infoReady hands the
 * breakpoint info to the assist. taskEnd later takes the model the assist's factory holds for that
 * task and passes it, with the end cause, to the listener.
 */
package app.download;

import android.content.Context;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.task.DownloadListener;
import app.media.DebugConfig;
import assist.ListenerAssist;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import app.ad.Logger;

/**
 * Holds the share target and media kind a download was started for. taskStart logs a fixed message
 * only when DebugConfig.DEBUG is set; infoReady and taskEnd hand on to the assist and its
 * DownloadListener, which write file_info and post the TaskEntity.
 */
public final class VideoPhotoDownloadListener extends DownloadListener4WithSpeed implements DownloadListener.Callback {
    /**
     * Owned by this instance; both constructors set its callback to this.
     */
    private final DownloadListener taskListener = new DownloadListener();
    /**
     * Built around taskListener, and both constructors assign that same listener again.
     */
    private final ListenerAssist<DownloadListener.TaskState> assist = new ListenerAssist<>(taskListener);
    /**
     * The application instance, read once at construction.
     */
    public Context context;
    public ShareTarget photoDataType;
    /**
     * Both constructors set this to an empty string.
     */
    public String sourceTag;
    /**
     * Stays null when the no-arg constructor is used, as does photoDataType.
     */
    public Integer mediaKind;

    public VideoPhotoDownloadListener(final ShareTarget videoPhotoDataFromEnum, final Integer mediaKind) {
        super();
        taskListener.callback = this;
        assist.listener = taskListener;
        context = VideoDownApplication.Companion.getInstance();
        sourceTag = "";
        this.photoDataType = videoPhotoDataFromEnum;
        this.mediaKind = mediaKind;
    }

    @Override
    public void taskStart(final DownloadTask task) {
        if (DebugConfig.DEBUG) {
            Logger.log("Thread.currentThread()");
        }
    }

    @Override
    public void connectStart(final DownloadTask task, final int blockIndex, final Map<String, List<String>> requestHeaders) {
    }

    @Override
    public void connectEnd(final DownloadTask task, final int blockIndex, final int responseCode, final Map<String, List<String>> responseHeaders) {
    }

    /**
     * The flags value is ignored; this constructor just forwards to the two-argument one.
     */
    public VideoPhotoDownloadListener(final ShareTarget shareTarget, final Integer mediaKind, final int flags) {
        this(shareTarget, mediaKind);
    }

    public VideoPhotoDownloadListener() {
        super();
        taskListener.callback = this;
        assist.listener = taskListener;
        context = VideoDownApplication.Companion.getInstance();
        sourceTag = "";
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        // fromBreakpoint is true when the task resumes from saved breakpoint info rather than
        // starting anew.
        assist.start(task, info, fromBreakpoint);
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        // The model comes from the assist's factory for this task and its current info. It goes to
        // the listener with the end cause and any underlying exception.
        taskListener.onTaskEnd(task, cause, realCause, assist.factory.take(task, task.getInfo()));
    }
}
