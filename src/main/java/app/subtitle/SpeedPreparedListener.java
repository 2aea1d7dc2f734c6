/*
 * Applies a chosen playback speed once the ijk player has finished preparing. Half a second later
 * it asks FloatingUtils to refresh the floating player's playback state, using that class's shared
 * handler.
 */
package app.subtitle;

import android.content.Context;
import android.os.Handler;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class SpeedPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final float speed;
    public final Context context;

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        iMediaPlayer.setSpeed(this.speed);
        FloatingUtils floatingUtils = FloatingUtils.INSTANCE;
        Handler handler = FloatingUtils.handler;
        // With no shared handler, the speed is still applied but the delayed refresh is skipped.
        if (handler != null) {
            // The 500 ms delay puts the updatePlayback call after the speed change rather than in
            // the same step.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    FloatingUtils.INSTANCE.updatePlayback(context, true);
                }
            }, 500);
        }
    }

    public SpeedPreparedListener(float speed, Context context) {
        this.speed = speed;
        this.context = context;
    }
}
