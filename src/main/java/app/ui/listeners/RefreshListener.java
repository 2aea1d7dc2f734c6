/*
 * Swipe-refresh callback for the user feed. When a user is present it empties the nextMaxId
 * cursor, turns off load-more and requests the feed for the user's pk.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;

/**
 * Pull-to-refresh of the feed page: reloads from the first page.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserFeedFragment fragment;

    public RefreshListener(UserFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (fragment.user == null) {
            return;
        }
        // The emptied cursor is also the one LoadMoreListener sends on its next request.
        fragment.nextMaxId = "";
        if (fragment.adapter != null) {
            // Nothing here turns load-more back on.
            fragment.adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        fragment.getViewModel().loadUserFeed(fragment.user.getPk(), fragment.nextMaxId, false);
    }
}
