// Stand-in for ijkplayer's native IjkMediaPlayer (tv.danmaku.ijk): decodes nothing. It keeps
// state, position, duration and speed on the main-thread clock, reads the duration from the
// media's metadata, and reports prepared and completion through the listeners that are set.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5, STOPPED = 6, RELEASED = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String path;
    private Context context;
    private Uri uri;
    private long duration;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;
    private boolean startWhenPrepared;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            basePosition = duration;
            state = COMPLETED;
            if (completionListener != null) completionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    /**
     * Loads no native library and ignores libLoader, whereas ijkplayer's version loads its native
     * libraries the first time it is called.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
        this.uri = null;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        this.path = null;
    }

    @Override
    public void prepareAsync() {
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) return;
                duration = readDuration();
                state = PREPARED;
                if (preparedListener != null) preparedListener.onPrepared(IjkMediaPlayer.this);
                if (startWhenPrepared) start();
            }
        });
    }

    private long readDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri != null) retriever.setDataSource(context, uri);
            else retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void start() {
        if (state == PREPARING || state == IDLE) {
            startWhenPrepared = true;
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) basePosition = 0;
        startedAt = SystemClock.uptimeMillis();
        state = STARTED;
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        // With a duration of 0, as when MediaMetadataRetriever reads none, no completion is ever
        // posted and getCurrentPosition keeps growing without bound, whereas ijkplayer reports
        // completion when the stream runs out.
        if (state == STARTED && duration > 0) {
            handler.postDelayed(completionTask, (long) ((duration - basePosition) / speed));
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (state != STARTED) return;
        basePosition = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completionTask);
    }

    @Override
    public void stop() {
        if (state == STARTED) basePosition = getCurrentPosition();
        startWhenPrepared = false;
        state = STOPPED;
        handler.removeCallbacks(completionTask);
    }

    @Override
    public void release() {
        stop();
        state = RELEASED;
        preparedListener = null;
        completionListener = null;
    }

    @Override
    public void reset() {
        stop();
        state = IDLE;
        basePosition = 0;
        duration = 0;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void seekTo(long msec) {
        if (state == STARTED) startedAt = SystemClock.uptimeMillis();
        basePosition = duration > 0 ? Math.max(0, Math.min(msec, duration)) : Math.max(0, msec);
        scheduleCompletion();
    }

    @Override
    public long getCurrentPosition() {
        if (state != STARTED) return basePosition;
        long pos = basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setSpeed(float speed) {
        if (state == STARTED) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleCompletion();
    }

    @Override
    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }
}
