/*
 * Runnable whose constructor-given code picks one fragment task: start playback of videoPath,
 * handle the mute state, or send the video view to the background. Any other code dismisses the
 * speed dialog, and SpeedItemClickListener schedules that with code 3.
 */
package app.player.ui;

import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.VideoFragmentController;

public final class FragmentActionRunnable implements Runnable {

    public final int action;
    public final VideoFragment fragment;

    public FragmentActionRunnable(VideoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        switch (this.action){
            case 0: {
                VideoFragment videoFragment = this.fragment;
                // Holding fragment.lock makes setting the path, starting, choosing the renderer
                // and flagging the controller one step against other code that locks the same
                // object.
                synchronized (videoFragment.lock) {
                    videoFragment.videoView.setVideoPath(videoFragment.videoPath);
                    videoFragment.videoView.start();
                    videoFragment.videoView.setRender(2);
                    VideoFragmentController videoController = videoFragment.videoController;
                    videoController.playing = true;
                    videoController.show2(Integer.MAX_VALUE);
                }
                return;
            }
            case 1: {
                VideoFragment videoFragment = this.fragment;
                // restoreMute ends up true only when this run toggled a muted player, and false
                // otherwise.
                if (videoFragment.muted) {
                    videoFragment.restoreMute = true;
                    videoFragment.toggleMute();
                    return;
                }
                videoFragment.restoreMute = false;
                return;
            }
            case 2: {
                VideoFragment videoFragment = this.fragment;
                videoFragment.videoView.enterBackground();
                return;
            }
            default: {
                VideoFragment videoFragment = this.fragment;
                videoFragment.speedDialog.dismiss();
            }
        }
    }
}
