/*
 * Refreshes a user's IGTV list on pull-to-refresh by clearing the paging cursor and asking the
 * view model to load again. Load-more is switched off for the reload. Nothing happens when the
 * fragment has no user.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

public final class UserIgtvRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final UserIGTVFragment fragment;

    public UserIgtvRefreshListener(UserIGTVFragment userIGTVFragment) {
        this.fragment = userIGTVFragment;
    }

    @Override
    public final void onRefresh() {
        User user = this.fragment.user;
        if (user != null) {
            // Restart paging from the first page
            this.fragment.endCursor = "";
            com.obsavel.videodownload.mvvm.ui.adapter.UserIGTVAdapter baseQuickAdapter = this.fragment.adapter;
            // The adapter may be null, in which case disabling load-more is skipped and the load
            // still runs.
            BaseLoadMoreModule mCustomLoadMoreView = baseQuickAdapter != null ? baseQuickAdapter.getLoadMoreModule() : null;
            if (mCustomLoadMoreView != null) {
                mCustomLoadMoreView.setEnableLoadMore(false);
            }
            UserDetailViewModel viewModel = this.fragment.getViewModel();
            if (viewModel != null) {
                User currentUser = this.fragment.user;
                // The user was checked above, so checkNotNull fails only if the field changed in
                // between.
                kotlin.jvm.internal.Intrinsics.checkNotNull(currentUser);
                // The cursor is read back from the fragment, so the request uses the value cleared
                // just above.
                viewModel.loadUserIgtv(currentUser.getPk(), this.fragment.endCursor, false);
            }
        }
    }
}
