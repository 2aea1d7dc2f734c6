package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment;

/** Pull-to-refresh on the story tray: reloads it in the fragment's sort order. */
public final class StoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeStoryFragment fragment;

    public StoryRefreshListener(HomeStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getViewModel().loadHomeStory(fragment.getContext(), fragment.sortType);
    }
}
