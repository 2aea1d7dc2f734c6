/*
 * Applies the fragment's stored seekPosition to the video view and mirrors it in the played-time
 * label and the seek bar, using the duration fixed at construction.
 */
package app.player.ui;

import com.obsavel.ijkplayer_ui.VideoFragment;

import java.util.Objects;

public final class SeekRunnable implements Runnable {

    public final VideoFragment fragment;
    public final int duration;

    public SeekRunnable(VideoFragment fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }
    @Override
    public final void run() {
        VideoFragment videoFragment = this.fragment;
        int duration = this.duration;
        int i = VideoFragment.DEFAULT_VALUE;
        // This check is outside the try, so a null fragment throws to the caller.
        Objects.requireNonNull(videoFragment);
        try {
            videoFragment.videoView.seekTo(videoFragment.seekPosition);
            videoFragment.videoController.playedTimeView.setText(videoFragment.videoController.formatTime(videoFragment.seekPosition));
            // The seek bar runs 0 to 1000. For example, seekPosition 30000 of duration 120000
            // gives 250. A zero duration gives 0 instead of dividing.
            videoFragment.videoController.seekBar.setProgress(duration != 0 ? (int) (videoFragment.seekPosition * 1000L / duration) : 0);
        } catch (Throwable th) {
            // Any failure skips the remaining steps; for example, a throw from seekTo leaves the
            // label and the bar unchanged.
            th.printStackTrace();
        }
    }
}
