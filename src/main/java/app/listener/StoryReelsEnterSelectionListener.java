/*
 * Switches the story/reels detail screen into batch-selection mode on click; the back and
 * batch-download listeners switch it off again.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;

public final class StoryReelsEnterSelectionListener implements View.OnClickListener {

    public final UserStoryReelsDetailActivity activity;

    public StoryReelsEnterSelectionListener(UserStoryReelsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setBatchMode(true);
    }
}
