package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.loaders.LoadMoreLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

/**
 * Pull-to-refresh for the IGTV list. It does nothing until the fragment has a user.
 */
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
            BaseQuickAdapter baseQuickAdapter = this.fragment.adapter;
            // The adapter may be absent. In that case the load-more view is not touched and the
            // reload still goes ahead.
            LoadMoreLoader mCustomLoadMoreView = baseQuickAdapter != null ? baseQuickAdapter.c : null;
            if (mCustomLoadMoreView != null) {
                mCustomLoadMoreView.setEnableLoadMore(false);
            }
            // With no view model no request is sent, but the cursor has already been reset.
            UserDetailViewModel viewModel = this.fragment.getViewModel();
            if (viewModel != null) {
                User currentUser = this.fragment.user;
                k.a_2.d(currentUser);
                viewModel.loadUserIgtv(currentUser.getPk(), this.fragment.endCursor, false);
            }
        }
    }
}
