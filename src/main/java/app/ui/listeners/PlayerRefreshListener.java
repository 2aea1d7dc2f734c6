/*
 * Reloads the player file list on pull-to-refresh, using the sort and display settings saved in
 * preferences.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.PrefsUtils;

import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

public final class PlayerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PlayerFragment fragment;

    public PlayerRefreshListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final void onRefresh() {
        // When the keys are absent the defaults apply: sort type 0, not reversed, item type 1.
        // These values pass straight to loadVideoFiles.
        int sortType = PrefsUtils.getInt(this.fragment.getContext(), "sort_type", 0);
        boolean sortReverse = PrefsUtils.getBoolean(this.fragment.getContext(), "sort_reverse", false);
        int itemType = PrefsUtils.getInt(this.fragment.getContext(), "item_type", 1);
        PlayerFragment playerFragment = this.fragment;
        int instance = PlayerFragment.DEFAULT_VALUE;
        // The first argument is false for this refresh path.
        playerFragment.loadVideoFiles(false, sortType, sortReverse, itemType);
    }
}
