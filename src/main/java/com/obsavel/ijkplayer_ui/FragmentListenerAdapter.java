package com.obsavel.ijkplayer_ui;

import app.subtitle.SubtitleDialogHelper;

/**
 * Lets the popup's VideoFragmentHolderImpl act as the subtitle dialog's action target.
 */
public class FragmentListenerAdapter implements SubtitleDialogHelper.SubtitleActionTarget {

    public final VideoFragment.VideoFragmentHolderImpl owner;

    public FragmentListenerAdapter(VideoFragment.VideoFragmentHolderImpl owner) {
        this.owner = owner;
    }
}
