/*
 * Reloads followers through FollowingFragment's view model on pull to refresh, keeping the
 * fragment's current sortType; nothing happens while the view model is null.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment;
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel;

public final class FollowingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowingFragment fragment;

    final public void onRefresh() {
        FollowingViewModel viewModel = fragment.getViewModel();
        if (viewModel != null) {
            viewModel.getFollowers(fragment.getContext(), false, fragment.sortType);
        }
    }

    public FollowingRefreshListener(FollowingFragment fragment) {
        this.fragment = fragment;
    }
}
