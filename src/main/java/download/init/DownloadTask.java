/*
 * Holds a download task's listener, paused flag and fixed resumable flag; TIMEOUT_MILLIS is one
 * second expressed in milliseconds.
 */
package download.init;

import androidx.annotation.VisibleForTesting;

import callback.TaskListener;

import java.util.concurrent.TimeUnit;

public class DownloadTask implements DownloadTaskApi {
    @VisibleForTesting
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public TaskListener listener;
    public boolean paused;
    public final boolean resumable;

    public DownloadTask(boolean resumable, DownloadTaskBuilder builder) {
        this.resumable = resumable;
    }

    public static class DownloadOptions {}
}
