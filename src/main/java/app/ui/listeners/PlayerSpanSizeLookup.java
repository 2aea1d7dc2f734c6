/*
 * Sizes grid cells in the player list: items with no usable path span two columns and file items
 * span one.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;

public final class PlayerSpanSizeLookup implements GridSpanSizeLookup {

    public final PlayerFragment fragment;

    public PlayerSpanSizeLookup(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
        // The position indexes videoFiles directly, so that list must stay aligned with the
        // adapter's items, or the lookup reads the wrong entry or goes out of range.
        String str = this.fragment.videoFiles.get(position).path;
        // Entries without a path take two spans
        return ((str == null || kotlin.text.StringsKt.isBlank(str)) ? 1 : 0) != 0 ? 2 : 1;
    }
}
