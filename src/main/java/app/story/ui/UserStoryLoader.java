/*
 * Answers the adapter's load-more request by asking the fragment's view model to load stories for
 * the fragment's current user, with the same arguments the refresh listener uses.
 */
package app.story.ui;

import android.content.Context;

import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class UserStoryLoader implements OnLoadMoreListener {
    public final UserStoryFragment fragment;

    public UserStoryLoader(UserStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        UserDetailViewModel viewModel = this.fragment.getViewModel();
        // A missing view model skips the request; the user field is read without a null check, so
        // it must be set first.
        if (viewModel != null) {
            Context context = this.fragment.getContext();
            User user = this.fragment.user;
            viewModel.loadUserStory(context, user.getPk(), false);
        }
    }
}
