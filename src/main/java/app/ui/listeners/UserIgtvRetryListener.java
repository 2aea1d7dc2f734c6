/*
 * Requests the next page of a user's IGTV posts when the list asks for more, continuing from the
 * fragment's current endCursor.
 */
package app.ui.listeners;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

public final class UserIgtvRetryListener implements OnLoadMoreListener {

    public final UserIGTVFragment fragment;

    public UserIgtvRetryListener(UserIGTVFragment userIGTVFragment) {
        this.fragment = userIGTVFragment;
    }

    @Override
    public final void onLoadMore() {
        UserDetailViewModel viewModel = this.fragment.getViewModel();
        if (viewModel != null) {
            User user = this.fragment.user;
            // Unlike the refresh listener, this does not check the user first, so a null user
            // makes checkNotNull throw.
            kotlin.jvm.internal.Intrinsics.checkNotNull(user);
            // The third argument is false here, as in the refresh listener.
            viewModel.loadUserIgtv(user.getPk(), this.fragment.endCursor, false);
        }
    }
}
