/*
 * Extends the ViewPager tab listener so a selected tab still switches pages through the
 * superclass, then logs an analytics event through the fragment's context: HOME_CLICK_STORY for
 * position 0 and HOME_CLICK_FOLLOWING for position 1. Other positions log nothing.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;

import analytics.Analytics;

public final class HomeTabListener extends TabLayout.ViewPagerOnTabSelectedListener {

    public final HomeFragment homeFragment;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Runs before any logging, so the pager has already switched page when the event is
        // recorded.
        super.onTabSelected(tab);
        int position = tab.getPosition();
        if (position != 0) {
            if (position == 1) {
                Analytics.getInstance(this.homeFragment.getContext()).logEvent("HOME_CLICK_FOLLOWING", "\u9996\u9875\u70b9\u51fb\u5173\u6ce8");
            }
        } else {
            Analytics.getInstance(this.homeFragment.getContext()).logEvent("HOME_CLICK_STORY", "\u9996\u9875\u70b9\u51fbstory");
        }
    }

    public HomeTabListener(HomeFragment homeFragment, ViewPager viewPager) {
        super(viewPager);
        this.homeFragment = homeFragment;
    }
}
