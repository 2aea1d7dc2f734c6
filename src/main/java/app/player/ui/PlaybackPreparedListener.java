/*
 * Once the player is prepared, it dismisses the loading dialog, clears wasPaused, shows the
 * controller with 5000, and stores the player on the fragment. It then reapplies any chosen speed
 * and turns subtitles back on.
 */
package app.player.ui;

import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.bean.SpeedData;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlaybackPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final VideoFragment fragment;

    public PlaybackPreparedListener(VideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        VideoFragment fragment = this.fragment;
        int i = VideoFragment.DEFAULT_VALUE;
        VideoFragment videoFragment = fragment;

        videoFragment.dismissLoadingDialog();
        if (videoFragment.wasPaused) {
            videoFragment.wasPaused = false;
        }
        videoFragment.videoController.show2(5000);
        // Must come before setSpeed below, which goes through this field. SpeedItemClickListener
        // also applies a speed only once this field is non-null.
        videoFragment.mediaPlayer = iMediaPlayer;
        
        SpeedData speed = videoFragment.currentSpeed;
        if (speed != null) {
            String name = speed.getName();
            videoFragment.mediaPlayer.setSpeed(videoFragment.currentSpeed.getValue());
        }
        videoFragment.updateSubtitle(true);
    }
}
