/*
 * Opens the story chooser when the view is clicked, passing the fragment's host activity and the
 * cached home story row to StoryChooserPopup.showStoryChooser as the anchor.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.download.StoryChooserPopup;

import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ChooseStoryClickListener implements View.OnClickListener {
    public final FacebookFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
        // The row is looked up through the fragment's view cache on each click, so the fragment's
        // views must exist by then.
        LinearLayout linearLayout = (LinearLayout) this.fragment.findCachedView(R.id.llHomeChooseStory);
        StoryChooserPopup.showStoryChooser(lifecycleActivity, linearLayout);
    }

    public ChooseStoryClickListener(FacebookFragment facebookFragment) {
        this.fragment = facebookFragment;
    }
}
