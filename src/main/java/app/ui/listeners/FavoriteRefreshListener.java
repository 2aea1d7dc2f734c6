/*
 * Reloads the favorites list from the database through FavoriteFragment's view model on pull to
 * refresh, passing the fragment's context and false.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;

public final class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoriteFragment fragment;

    final public void onRefresh() {
        fragment.getViewModel().getMyFavoriteDataFromDb(fragment.getContext(), false);
    }

    public FavoriteRefreshListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }
}
