/*
 * Click handler for the floating play button that toggles between playing and paused. The button's
 * tag holds the state, 0 for playing and 1 for paused, and its image level is kept equal to it;
 * each branch flips both, drives the IjkVideoView, then reports the new state through
 * FloatingUtils.updatePlayback.
 */
package app.subtitle;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import kotlin.jvm.internal.Intrinsics;
import storysaver.ins.fb.twitter.videodownloader.R;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final View displayView;
    public final IjkVideoView videoView;
    public final Context context;

    public PlayPauseClickListener(View displayView, IjkVideoView videoView, Context context) {
        this.displayView = displayView;
        this.videoView = videoView;
        this.context = context;
    }

    @Override
    public void onClick(View it) {
        // 更新 UI
        Object tag = it.getTag();
        // Only an Integer 0 counts as playing; a null or any other tag takes the play branch, so a
        // button with no tag yet starts playback on its first click.
        if (Intrinsics.areEqual(tag, 0)) {
            // 播放状态，切换到暂停
            View displayView = this.displayView;
            ImageButton imbFloatingPlay = (ImageButton) displayView.findViewById(R.id.imbFloatingPlay);
            imbFloatingPlay.setTag(1);

            View view = this.displayView;
            ImageButton button = (ImageButton) view.findViewById(R.id.imbFloatingPlay);
            button.setImageLevel(1);

            this.videoView.pause();
            FloatingUtils.INSTANCE.updatePlayback(this.context, false);
        } else {
            // 暂停状态，切换到播放
            View displayView = this.displayView;
            ImageButton imbFloatingPlay = (ImageButton) displayView.findViewById(R.id.imbFloatingPlay);
            imbFloatingPlay.setTag(0);

            View view = this.displayView;
            ImageButton button = (ImageButton) view.findViewById(R.id.imbFloatingPlay);
            button.setImageLevel(0);

            this.videoView.start();
            FloatingUtils.INSTANCE.updatePlayback(this.context, true);
        }
    }
}
