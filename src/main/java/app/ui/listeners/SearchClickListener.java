/*
 * On a click, logs HOME_CLICK_SEARCH with a description string through the fragment's Analytics
 * instance, then opens SearchActivity through AppInfo.startActivity with null as the third
 * argument.
 */
package app.ui.listeners;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.SearchActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;

import analytics.Analytics;
import app.subtitle.AppInfo;

public final class SearchClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public SearchClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        Analytics analytics = Analytics.getInstance(this.homeFragment.getContext());
        String string = "HOME_CLICK_SEARCH";
        String string2 = "首页点击搜索";
        // Logging happens first, so the event is recorded even if starting the activity then
        // throws.
        analytics.logEvent(string, string2);
        AppInfo.startActivity(this.homeFragment.getContext(), SearchActivity.class, null);
    }
}
