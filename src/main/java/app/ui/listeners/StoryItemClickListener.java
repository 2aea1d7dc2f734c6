/*
 * Opens UserDetailActivity through AppInfo when the tapped adapter row is a User. The user goes in
 * as a parcelable under key_user_detail and the page index under key_user_detail_position.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment;

import app.subtitle.AppInfo;

/** A tap on a story tray row opens that user's profile on its story page (index 1). */
public final class StoryItemClickListener implements OnItemClickListener {
    public final HomeStoryFragment fragment;

    public StoryItemClickListener(HomeStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // getItemOrNull gives null for a position outside the data, which fails instanceof, so
        // nothing opens.
        Object item = adapter.getItemOrNull(position);
        if (item instanceof User) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_user_detail", (User) item);
            bundle.putInt("key_user_detail_position", 1);
            // A fragment no longer attached gives a null context, which AppInfo turns into a
            // no-op.
            AppInfo.startActivity(fragment.getContext(), UserDetailActivity.class, bundle);
        }
    }
}
