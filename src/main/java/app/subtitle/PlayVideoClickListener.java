/*
 * Click handler that moves the playlist to the next video and then marks the floating play button
 * as playing. It passes the current video's path, or null when FloatingUtils.videoData is unset,
 * to PlayListPlayer.playNext.
 */
package app.subtitle;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final Context context;

    public PlayVideoClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View it) {
        // 播放下一首
        com.obsavel.ijkplayer_ui.PlayListPlayer.getInstance(this.context).playNext(true, FloatingUtils.videoData != null ? FloatingUtils.videoData.getVideoPath() : null);
        // 更新 UI
        View floatingView = FloatingUtils.INSTANCE.getFloatingView();

        // The floating view or its button may be absent, so each lookup is null-checked and the UI
        // update is skipped; tag 0 and level 0 mean playing.
        if (floatingView != null) {
            ImageButton imbFloatingPlay = (ImageButton) floatingView.findViewById(R.id.imbFloatingPlay);
            if (imbFloatingPlay != null)
                imbFloatingPlay.setTag(0);
        }

        floatingView = FloatingUtils.INSTANCE.getFloatingView();

        if (floatingView != null) {
            ImageButton imbFloatingPlay = (ImageButton) floatingView.findViewById(R.id.imbFloatingPlay);
            if (imbFloatingPlay != null)
                imbFloatingPlay.setImageLevel(0);
        }
    }
}
