/*
 * A click turns batch mode on in TagDetailActivity. The back and download listeners turn it off
 * again.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;

/**
 * Tag Detail 选择监听器
 */
public final class TagDetailSelectListener implements View.OnClickListener {

    public final TagDetailActivity activity;

    public TagDetailSelectListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setBatchMode(true);
    }
}
