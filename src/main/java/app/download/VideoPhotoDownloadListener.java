package app.download;

import android.content.Context;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.List;
import java.util.Map;

import app.media.DebugConfig;
import downloader.DownloadTask;
import listener.DownloadListener;
import app.ad.Logger;

/**
 * Holds the share target and media kind a download was started for. Only taskStart has a body, and
 * it logs a fixed message only when DebugConfig.DEBUG is set.
 */
public final class VideoPhotoDownloadListener extends DownloadListener {
    public Context context;
    public ShareTarget photoDataType;
    public String sourceTag;
    public Integer mediaKind;

    public VideoPhotoDownloadListener(final ShareTarget videoPhotoDataFromEnum, final Integer mediaKind) {
        super();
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

    public VideoPhotoDownloadListener(final ShareTarget shareTarget, final Integer mediaKind, final int flags) {
        this(shareTarget, null);
    }

    /**
     * Leaves photoDataType and mediaKind null. This is the listener used for an unknown download
     * source.
     */
    public VideoPhotoDownloadListener() {
        super();
        context = VideoDownApplication.Companion.getInstance();
        sourceTag = "";
    }
}
