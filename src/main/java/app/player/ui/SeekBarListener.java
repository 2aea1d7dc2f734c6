/*
 * Turns seek-bar drags into player seeks on a 0 to 1000 scale. It pauses the controller's periodic
 * progress updates while the thumb is held and restarts them on release.
 */
package app.player.ui;

import android.widget.SeekBar;

import com.obsavel.ijkplayer_ui.VideoFragmentController;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoFragmentController controller;

    public SeekBarListener(VideoFragmentController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, such as by SeekRunnable, is ignored, so it never triggers a
        // seek.
        if (!fromUser) {
            return;
        }
        int duration = controller.mediaPlayer.getDuration();
        // Multiplies as long so large durations cannot overflow int, as 7200000 times 1000 would.
        // For example, duration 120000 at progress 250 gives 30000.
        long newPosition = (long) duration * progress / 1000L;
        String tag = controller.tag;
        int newPositionInt = (int) newPosition;
        controller.mediaPlayer.seekTo(newPositionInt);

        if (controller.playedTimeView != null) {
            controller.playedTimeView.setText(controller.formatTime(newPositionInt));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.show2(3600000);
        controller.seeking = true;
        controller.removeCallbacks(controller.progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        boolean wasSeeking = controller.seeking;
        controller.seeking = false;
        controller.updateProgress();
        controller.show2(Integer.MAX_VALUE);
        controller.post(controller.progressRunnable);
    }
}
