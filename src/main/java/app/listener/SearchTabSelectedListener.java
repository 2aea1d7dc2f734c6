/*
 * Ties search tab selection to the given ViewPager through the material library's pager listener.
 * The activity argument is accepted but not stored.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.activity.SearchActivity;

public final class SearchTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    public SearchTabSelectedListener(SearchActivity activity, ViewPager viewPager){
        super(viewPager);
    }

    // Moves the pager to the selected tab's position
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
    }
}
