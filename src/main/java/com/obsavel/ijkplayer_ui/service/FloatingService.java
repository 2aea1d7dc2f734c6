/*
 * Started service that shows a floating video window: each start command reads a FloatingVideoData
 * parcelable from the "fVideoData" extra and hands it to FloatingUtils.show3, and binding is
 * refused.
 */
package com.obsavel.ijkplayer_ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obsavel.ijkplayer_ui.bean.FloatingVideoData;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

public final class FloatingService extends Service {
    public static final int NO_FLAGS = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatingVideoData floatingVideo;
        // A null intent, which Android can pass on restart, or a missing extra is ignored, so
        // nothing is shown.
        if (intent != null && (floatingVideo = intent.getParcelableExtra("fVideoData")) != null) {
            FloatingUtils.show3(this, floatingVideo);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
