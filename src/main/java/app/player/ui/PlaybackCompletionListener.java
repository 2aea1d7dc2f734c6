/*
 * When playback ends, it hides the subtitle, dismisses the loading dialog and posts a
 * PlayCompleteEvent on the default EventBus, then reads the loop mode from the "Pref" file and
 * acts on it. Mode 0 saves the position and stops, modes 1 and 4 move to the next item, mode 2
 * picks a random one, mode 3 replays the current one, and other values do nothing.
 */
package app.player.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsavel.ijkplayer_ui.PlayListPlayer;
import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.event.PlayCompleteEvent;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.subtitle.PlayerPrefs;

// play completion event
public final class PlaybackCompletionListener implements IMediaPlayer.OnCompletionListener {
    public final VideoFragment fragment;

    public PlaybackCompletionListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }
    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        VideoFragment fragment = this.fragment;
        int defaultValue = VideoFragment.DEFAULT_VALUE;
        VideoFragment videoFragment = fragment;

        videoFragment.updateSubtitle(false);
        videoFragment.dismissLoadingDialog();
        
        // play complete event
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayCompleteEvent(videoFragment.getLifecycleActivity()));

        SharedPreferences prefs = videoFragment.getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        int loopMode = prefs.getInt("key_loop_item", 0);
        
        // A stored timer value of 5 is reset to 0 and forces mode 0 for this completion only. For
        // example, loop mode 1 with timer 5 saves the position and starts no next item.
        if (prefs.getInt("key_item_timer", 0) == 5) {
            prefs.edit().putInt("key_item_timer", 0).apply();
            loopMode = 0;
        }
        
        switch (loopMode) {
            case 0:
                // no loop: save the position and stop
                PlayerPrefs.savePausePosition(videoFragment.getContext(), PlayListPlayer.getInstance(videoFragment.getContext()).currentVideo, videoFragment.videoView.getCurrentPosition());
                videoFragment.videoController.setKeepScreenOn(false);
                videoFragment.hideController();
                return;
            case 1:
                // Modes 1 and 4 differ only in the boolean passed to playNext.
                videoFragment.getDataManager().playNext(false, videoFragment.videoData.getFilePathSaveInDb());
                return;
            case 2:
                videoFragment.getDataManager().playRandom();
                return;
            case 3:
                // Replays the data manager's currentVideo, not the fragment's videoData.
                videoFragment.getDataManager().playVideo(videoFragment.getDataManager().currentVideo);
                return;
            case 4:
                videoFragment.getDataManager().playNext(true, videoFragment.videoData.getFilePathSaveInDb());
                return;
            default:
                return;
        }
    }
}
