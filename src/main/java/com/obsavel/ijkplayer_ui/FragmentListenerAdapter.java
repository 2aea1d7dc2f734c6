package com.obsavel.ijkplayer_ui;

import app.subtitle.SubtitleDialogHelper;

/**
 * Lets a VideoFragmentListener act as the subtitle dialog's action target.
 */
public class FragmentListenerAdapter implements SubtitleDialogHelper.SubtitleActionTarget {

    public final VideoFragment.VideoFragmentListener owner;

    public FragmentListenerAdapter(VideoFragment.VideoFragmentListener owner) {
        this.owner = owner;
    }
}
