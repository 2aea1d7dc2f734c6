/*
 * Audio-focus callback tied to one VideoFragment. On every change it ignores focusChange, reads
 * the fragment's default constant, and only checks that the fragment reference is non-null,
 * throwing NullPointerException otherwise.
 */
package app.player.ui;

import android.media.AudioManager;

import com.obsavel.ijkplayer_ui.VideoFragment;

import java.util.Objects;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final VideoFragment fragment;

    public AudioFocusListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        VideoFragment videoFragment = this.fragment;
        int defaultValue = VideoFragment.DEFAULT_VALUE;
        Objects.requireNonNull(videoFragment);
    }
}
