/*
 * Home tab click. It does nothing when tab 0 is already selected. Otherwise it records currentTab
 * as 0 and asks the view model to try an interstitial, and only when that returns false does it
 * select the tab and switch the pager directly.
 */
package app.listener;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Tab 点击监听 - 首页
 */
public final class MainTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabLayout tabLayout = (TabLayout) activity.findCachedView(R.id.tabLayoutMainActivity);
        if (tabLayout.getSelectedTabPosition() != 0) {
            // Set to 0 even when the interstitial is shown and the direct tab switch below is
            // skipped.
            activity.currentTab = 0;
            if (!activity.getMainViewModel().tryShowInterstitial(activity)) {
                // The pager moves with setCurrentItem(0, false), which switches without animation.
                activity.selectTab(0);
                ((CustomViewPager) activity.findCachedView(R.id.viewPagerMainActivity)).setCurrentItem(0, false);
            }
        }
    }
}
