/*
 * Back button for tag detail. While the adapter is selectable, the click only leaves batch mode;
 * otherwise the activity finishes.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.TagDetailAdapter;

/**
 * Tag Detail 返回按钮监听器
 */
public final class TagDetailBackClickListener implements View.OnClickListener {

    public final TagDetailActivity activity;

    public TagDetailBackClickListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TagDetailAdapter tagDetailAdapter = activity.adapter;
        // A null adapter is treated as non-selectable, so the activity finishes.
        if (tagDetailAdapter == null || !tagDetailAdapter.selectable) {
            activity.finish();
        } else {
            activity.setBatchMode(false);
        }
    }
}
