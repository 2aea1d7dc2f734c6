/*
 * Opens a user's detail screen when a search result row is tapped, passing that user in a bundle
 * and logging an analytics event.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.videodownload.mvvm.model.bean.SearchUser;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment;

import analytics.Analytics;
import app.ad.Logger;
import app.media.DebugConfig;
import app.subtitle.AppInfo;

public final class SearchUserClickListener implements OnItemClickListener {
    public final AccountFragment fragment;

    public SearchUserClickListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    /**
     * Opens the detail page of the clicked search result.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // When the adapter yields no item for the position, the click does nothing.
        Object item = baseQuickAdapter.getItemOrNull(position);
        if (item != null) {
            String tag = this.fragment.tag;
            String itemText = item.toString();
            if (DebugConfig.enabled && itemText != null) {
                Logger.log(itemText);
            }
            // A row whose item is not a SearchUser produces at most the debug log, with no
            // navigation and no event.
            if (item instanceof SearchUser) {
                SearchUser searchUser = (SearchUser) item;
                User user = searchUser.getUser();
                Bundle bundle = new Bundle();
                // The detail screen receives the user under key_user_detail and a fixed position
                // of 0 under key_user_detail_position.
                bundle.putParcelable("key_user_detail", user);
                bundle.putInt("key_user_detail_position", 0);
                AppInfo.startActivity(this.fragment.getContext(), UserDetailActivity.class, bundle);
                // The event is logged only after the screen has been requested, so only taps on
                // SearchUser rows are counted.
                Analytics.getInstance(this.fragment.getContext()).logEvent("SEARCH_CLICK_ONE_ACCOUNT", "搜索点击1个账户");
            }
        }
    }

}
