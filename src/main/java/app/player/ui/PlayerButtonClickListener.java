/*
 * Code 0 pauses and moves to the next item according to the saved loop mode. Any other code
 * requests a screen orientation based on the controller's lock and the orientationChanged flag.
 */
package app.player.ui;

import android.content.Context;
import android.view.View;

import com.obsavel.ijkplayer_ui.VideoFragment;

public final class PlayerButtonClickListener implements View.OnClickListener {

    public final int actionId;
    public final VideoFragment fragment;

    public PlayerButtonClickListener(VideoFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                VideoFragment videoFragment = this.fragment;
                if (videoFragment.videoView.isPlaying()) {
                    videoFragment.videoView.pause();
                    videoFragment.hideController();
                }
                int anInt = videoFragment.getContext()
                        .getSharedPreferences("Pref", Context.MODE_PRIVATE)
                        .getInt("key_loop_item", 0);

                // Loop modes 0, 1, 3 and 4 call playNext(true, path), and mode 2 plays a random
                // item. Other values return with the video left paused. ControlClickListener
                // mirrors this logic with playPrevious.
                if (anInt != 0) {
                    if (anInt != 1) {
                        if (anInt == 2) {
                            videoFragment.getDataManager().playRandom();
                        } else {
                            if (anInt != 3) {
                                if (anInt != 4) {
                                    return;
                                }
                            }
                            videoFragment.getDataManager()
                                    .playNext(true, videoFragment.videoData.getFilePathSaveInDb());
                            return;
                        }
                        return;
                    }
                }
                videoFragment.getDataManager().playNext(true, videoFragment.videoData.getFilePathSaveInDb());
                return;
            default:
                VideoFragment fragment = this.fragment;
                // Configuration orientation 2 is landscape. While locked, the request pins the
                // current orientation but lets the sensor flip it: 6 is sensor landscape and 7 is
                // sensor portrait. For example, locking while in landscape requests 6.
                if (fragment.videoController.locked) {
                    if (fragment.getResources().getConfiguration().orientation == 2) {
                        fragment.getLifecycleActivity().setRequestedOrientation(6);
                        return;
                    } else {
                        fragment.getLifecycleActivity().setRequestedOrientation(7);
                        return;
                    }
                } else if (fragment.orientationChanged) {
                    if (fragment.getResources().getConfiguration().orientation == 2) {
                        fragment.getLifecycleActivity().setRequestedOrientation(6);
                        return;
                    } else {
                        fragment.getLifecycleActivity().setRequestedOrientation(7);
                        return;
                    }
                } else {
                    fragment.getLifecycleActivity().setRequestedOrientation(4);
                    return;
                }
        }
    }
}
