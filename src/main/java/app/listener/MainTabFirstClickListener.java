/*
 * Handles a click meant for main tab 1: it stores 1 as the activity's current tab and lets the
 * view model try an interstitial. When none is shown, it selects tab 1 and moves the pager there
 * without animation.
 */
package app.listener;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class MainTabFirstClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainTabFirstClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        TabLayout tabLayout = (TabLayout)activity.findCachedView(R.id.tabLayoutMainActivity);
        // Clicks while tab 1 is already selected are ignored, so currentTab and the pager stay as
        // they are.
        if (tabLayout.getSelectedTabPosition() != 1) {
            activity.currentTab = 1;
            if (activity.getMainViewModel().tryShowInterstitial(activity))
                return;
            activity.selectTab(1);

            ((CustomViewPager)activity.findCachedView(R.id.viewPagerMainActivity)).setCurrentItem(1, false);
        }

    }
}
