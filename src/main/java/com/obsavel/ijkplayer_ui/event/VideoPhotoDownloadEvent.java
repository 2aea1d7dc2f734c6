package com.obsavel.ijkplayer_ui.event;

import android.os.Bundle;

/**
 * Asks the main screen to download the viewer's items: "event_video_photo_download" holds the
 * list and "video_Photo_Data_From" the source ordinal.
 */
public class VideoPhotoDownloadEvent {
    public Bundle bundle;

    public VideoPhotoDownloadEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
