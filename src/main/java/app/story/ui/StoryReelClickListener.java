/*
 * Opens the reels detail screen for a tapped item in the fragment's story list. Only EdgeX items
 * react; the node's id and title are passed as intent extras.
 */
package app.story.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment;
import com.obsavel.videodownload.mvvm.model.bean.EdgeX;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class StoryReelClickListener implements OnItemClickListener {
    public final UserStoryFragment fragment;

    public StoryReelClickListener(UserStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // The item is read by position from the adapter's current data, so the position must be in
        // range.
        Object data = adapter.getData().get(position);
        // Items of any other type, or null entries, are ignored.
        if (data != null && (data instanceof EdgeX)) {
            Context context = this.fragment.getContext();
            String id = ((EdgeX) data).getNode().getId();
            String title = ((EdgeX) data).getNode().getTitle();
            // A fragment detached from its context cannot start the activity, so the tap is
            // dropped.
            if (context != null) {
                Intent intent = new Intent(context, UserStoryReelsDetailActivity.class);
                // Empty ids or titles are left out of the intent instead of being put in as empty
                // strings, so the detail screen sees them as absent.
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("userId", id);
                }
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                context.startActivity(intent);
            }
        }
    }
}
