/*
 * Handles a click meant for main tab 2, switching the tab and the pager to index 2 without
 * animation unless the view model shows an interstitial first.
 */
package app.listener;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class MainTabSecondClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainTabSecondClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TabLayout tabLayout = (TabLayout)activity.findCachedView(R.id.tabLayoutMainActivity);
        if (tabLayout.getSelectedTabPosition() != 2) {
            activity.currentTab = 2;
            // currentTab is stored before this call, so the activity keeps the requested tab even
            // when an interstitial is shown and the method returns without switching.
            if (activity.getMainViewModel().tryShowInterstitial(activity))
                return;
            activity.selectTab(2);
            ((CustomViewPager)activity.findCachedView(R.id.viewPagerMainActivity)).setCurrentItem(2, false);
        }

    }
}
