/*
 * Opens the story chooser popup from the home fragment by passing its activity and the cached
 * llHomeChooseStory layout to StoryChooserPopup.showStoryChooser.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.download.StoryChooserPopup;

import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ChooseStoryClickListener2 implements View.OnClickListener {
    public final HomeFragment fragment;

    public ChooseStoryClickListener2(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // The activity is passed even when it is null, so any handling of a detached fragment
        // happens inside showStoryChooser.
        StoryChooserPopup.showStoryChooser(this.fragment.getLifecycleActivity(),
                (LinearLayout) this.fragment.findCachedViewById(R.id.llHomeChooseStory));
    }
}
