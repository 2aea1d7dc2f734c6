/*
 * Contract for a playback control overlay. It is attached to an anchor view and given the player
 * to control, then shown for a timeout or hidden.
 */
package controller;

import android.view.View;
import android.widget.MediaController;

/**
 * The control overlay an IjkVideoView drives.
 */
public interface MediaControllerView {
    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show2(int timeout);

    void hide();
}
