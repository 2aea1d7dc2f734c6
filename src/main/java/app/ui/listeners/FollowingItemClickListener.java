/*
 * Opens UserDetailActivity for a tapped User row in the following list and logs an analytics event
 * for the tap.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment;

import app.subtitle.AppInfo;

public final class FollowingItemClickListener implements OnItemClickListener {
    public final FollowingFragment fragment;

    @Override
    final public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Object item = baseQuickAdapter.getItemOrNull(i);
        // Out-of-range positions give null, and items that are not User are ignored.
        if (item != null && (item instanceof User)) {
            User user = (User) item;
            Bundle bundle = new Bundle();
            // The receiving screen must read these two keys by the same names; the position is
            // always 0 here, not the tapped row's index.
            bundle.putParcelable("key_user_detail", user);
            bundle.putInt("key_user_detail_position", 0);
            AppInfo.startActivity(fragment.getContext(), UserDetailActivity.class, bundle);
            // The event is logged after the start request, with a fixed name and description.
            Analytics.getInstance(fragment.getContext()).logEvent("HOME_CLICK_ONE_FOLLOWING", "首页点击一个关注");
        }
    }

    public FollowingItemClickListener(FollowingFragment fragment) {
        this.fragment = fragment;
    }
}
