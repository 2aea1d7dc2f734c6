/*
 * Handles the pull-to-refresh gesture on the user story list by clearing the batch selection,
 * pausing load-more and asking the fragment's view model to load the stories again for the current
 * user.
 */
package app.story.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment;

public final class StoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserStoryFragment fragment;

    public StoryRefreshListener(UserStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Without a loaded user there is no pk to request, so the refresh does nothing.
        if (fragment.user == null) {
            return;
        }
        if (fragment.selectedMedia != null) {
            fragment.selectedMedia.clear();
        }
        // Load-more is switched off here so it cannot fire while the list is being reloaded.
        if (fragment.storyAdapter != null && fragment.storyAdapter.getLoadMoreModule() != null) {
            fragment.storyAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        fragment.getViewModel().loadUserStory(this.fragment.getContext(), fragment.user.getPk(), false);
    }
}
