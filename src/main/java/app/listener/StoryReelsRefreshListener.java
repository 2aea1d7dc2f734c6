/*
 * On a swipe refresh, drops the current selection and asks the view model to reload the reels
 * media for the activity's userId.
 */
package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;

import java.util.HashSet;

public final class StoryReelsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final UserStoryReelsDetailActivity activity;

    public StoryReelsRefreshListener(UserStoryReelsDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onRefresh() {
        HashSet<DownloadMediaBean> selectedMedia = activity.selectedMedia;
        if (selectedMedia != null) {
            selectedMedia.clear();
        }

        // The selection is cleared before the reload starts, so no selection from the old list
        // carries over to the reloaded one.
        activity.getViewModel().loadReelsMedia(activity.userId, false);
    }
}
