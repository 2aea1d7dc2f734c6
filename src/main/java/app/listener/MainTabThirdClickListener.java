/*
 * Handles a click meant for main tab 3, switching the tab and the pager to index 3 unless the view
 * model shows an interstitial first.
 */
package app.listener;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class MainTabThirdClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainTabThirdClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        TabLayout tabLayout = (TabLayout)activity.findCachedView(R.id.tabLayoutMainActivity);
        // If tab 3 is already selected nothing changes. The pager call passes false, so the page
        // jumps to index 3 without a scroll animation.
        if (tabLayout.getSelectedTabPosition() != 3) {
            activity.currentTab = 3;
            if (activity.getMainViewModel().tryShowInterstitial(activity))
                return;
            activity.selectTab(3);
            ((CustomViewPager)activity.findCachedView(R.id.viewPagerMainActivity)).setCurrentItem(3, false);
        }

    }
}
