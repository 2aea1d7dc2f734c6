/*
 * Subtitle callbacks for one VideoFragment. clear empties and hides the subtitle view when it
 * exists, and show4 forwards text to the UI thread through a DispatchTask.
 */
package app.player.ui;

import android.view.View;

import com.obsavel.ijkplayer_ui.VideoFragment;

import app.subtitle.SubtitleManager;

import app.ad.DispatchTask;

public class TitleUpdateListener implements SubtitleManager.SubtitleListener {
    public final VideoFragment fragment;

    public TitleUpdateListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void clear() {
        if (this.fragment.subtitleTv != null) {
            this.fragment.subtitleTv.setText("");
            this.fragment.subtitleTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show4(String text) {
        // Without an activity, the text is dropped instead of queued.
        if (this.fragment.getLifecycleActivity() != null) {
            this.fragment.getLifecycleActivity().runOnUiThread(new DispatchTask(this, text));
        }
    }
}
