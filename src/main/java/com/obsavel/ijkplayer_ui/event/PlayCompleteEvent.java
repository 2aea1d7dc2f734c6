package com.obsavel.ijkplayer_ui.event;

import android.app.Activity;

/**
 * Posted when a video in the viewer plays to its end.
 */
public class PlayCompleteEvent {
    public Activity activity;

    public PlayCompleteEvent(Activity activity) {
        this.activity = activity;
    }
}
