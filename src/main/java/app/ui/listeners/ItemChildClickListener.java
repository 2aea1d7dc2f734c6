/*
 * Handles taps on the IGTV grid, using the edge at the tapped position in fragment.edges and its
 * node's shortcode as the key. Outside batch mode the shortcode goes to the view model's
 * loadMediaInfo. In batch mode the edge's selected flag flips, the row checkbox mirrors it, the
 * fragment's selection gains or loses the shortcode, and loadingState receives isAllSelected.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * A tap on an IGTV video: in batch mode it toggles its shortcode in the selection, else it loads
 * the video's media to play it.
 */
public final class ItemChildClickListener implements OnItemClickListener {
    public final UserIGTVFragment fragment;

    public ItemChildClickListener(UserIGTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        IGTVUserEdge edge = fragment.edges.get(position);
        String shortcode = edge.getNode() != null ? edge.getNode().getShortcode() : null;
        // An edge without a node or shortcode is ignored in either mode.
        if (shortcode == null) {
            return;
        }
        if (!fragment.isBatchMode()) {
            fragment.getViewModel().loadMediaInfo(shortcode, false);
            return;
        }
        // The checkbox lookup may yield null, as checked below; the edge flag and the selection
        // still change.
        AppCompatCheckBox cb = (AppCompatCheckBox) adapter.getViewByPosition(position, R.id.cbItemUserDynamicSelect);
        edge.setSelected(!edge.isSelected());
        if (cb != null) {
            cb.setChecked(edge.isSelected());
        }
        if (edge.isSelected()) {
            fragment.addSelectedItem(shortcode);
        } else {
            fragment.removeSelectedItem(shortcode);
        }
        UserDetailViewModel.loadingState.setValue(fragment.isAllSelected());
    }
}
