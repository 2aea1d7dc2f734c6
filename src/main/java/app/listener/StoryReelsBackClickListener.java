/*
 * Makes the back control leave batch-selection mode when the adapter is in select mode, and finish
 * the detail screen otherwise.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryReelsDetailAdapter;

public final class StoryReelsBackClickListener implements View.OnClickListener {

    public final UserStoryReelsDetailActivity activity;

    public StoryReelsBackClickListener(UserStoryReelsDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        UserStoryReelsDetailAdapter adapter = activity.adapter;
        // A null adapter counts as not selecting, so the screen simply closes.
        if (adapter != null && adapter.selectMode) {
            activity.setBatchMode(false);
        } else {
            activity.finish();
        }

    }
}
