package app.playback;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

import app.subtitle.BitmapCache;

/**
 * Loads a frame of the playing video as the playback notification's large icon and caches it under
 * the video's path or url; the next notification update picks it up.
 */
public final class PlaybackIconTask implements Runnable {
    public final String url;

    public PlaybackIconTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                synchronized (BitmapCache.class) {
                    BitmapCache.cache.put(url, frame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
