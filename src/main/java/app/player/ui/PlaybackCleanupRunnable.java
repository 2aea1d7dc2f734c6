/*
 * Code 0 passes null to MediaPlayerService.setMediaPlayer. Any other code stops, releases and ends
 * background play on the fragment's video view, then calls native_profileEnd, catching any
 * Throwable along the way.
 */
package app.player.ui;

import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import java.util.Objects;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlaybackCleanupRunnable implements Runnable {

    public final int action;
    public final VideoFragment fragment;

    public PlaybackCleanupRunnable(VideoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        switch (this.action){
            case 0: {
                VideoFragment fragment = this.fragment;
                int i = VideoFragment.DEFAULT_VALUE;
                // A null fragment throws here, before the service is touched, since this branch
                // does not otherwise use it. The same check in the other branch sits outside the
                // try, so that exception is not caught either.
                Objects.requireNonNull(fragment);
                MediaPlayerService.setMediaPlayer(null);
                return;
            }
            default: {
                VideoFragment videoFragment = this.fragment;
                int i = VideoFragment.DEFAULT_VALUE;
                Objects.requireNonNull(videoFragment);
                try {
                    // The view is re-read and null-checked before each call. A null view skips all
                    // three calls, but native_profileEnd still runs.
                    IjkVideoView ijkVideoView = videoFragment.videoView;
                    if (ijkVideoView != null) {
                        ijkVideoView.stopPlayback();
                    }
                    IjkVideoView ijkVideoView2 = videoFragment.videoView;
                    if (ijkVideoView2 != null) {
                        ijkVideoView2.release(true);
                    }
                    IjkVideoView ijkVideoView3 = videoFragment.videoView;
                    if (ijkVideoView3 != null) {
                        ijkVideoView3.stopBackgroundPlay();
                    }
                    IjkMediaPlayer.native_profileEnd();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
