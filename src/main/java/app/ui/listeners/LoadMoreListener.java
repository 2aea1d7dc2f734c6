/*
 * Load-more callback that requests the feed page for fragment.user's pk after the cursor in
 * fragment.nextMaxId; with no user, nothing is requested.
 */
package app.ui.listeners;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;

/**
 * Asks for the feed page after the current cursor.
 */
public final class LoadMoreListener implements OnLoadMoreListener {
    public final UserFeedFragment fragment;

    public LoadMoreListener(UserFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (fragment.user != null) {
            fragment.getViewModel().loadUserFeed(fragment.user.getPk(), fragment.nextMaxId, false);
        }
    }
}
