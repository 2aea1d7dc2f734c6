/*
 * Player completion callback that puts the floating play button into its paused look and reports
 * playback as stopped. It stores tag 1 and image level 1 on the button, the pair
 * PlayPauseClickListener treats as paused, then calls FloatingUtils.updatePlayback with false.
 */
package app.subtitle;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class CompletionResetListener implements IMediaPlayer.OnCompletionListener {
    public final View displayView;
    public final Context context;

    public CompletionResetListener(View displayView, Context context) {
        this.displayView = displayView;
        this.context = context;
    }

    @Override
    public void onCompletion(IMediaPlayer it) {
        // 更新 UI
        View view = this.displayView;
        ImageButton button = (ImageButton) view.findViewById(R.id.imbFloatingPlay);
        button.setTag(1);

        view = this.displayView;
        button = (ImageButton) view.findViewById(R.id.imbFloatingPlay);
        button.setImageLevel(1);

        FloatingUtils.INSTANCE.updatePlayback(this.context, false);
    }
}
