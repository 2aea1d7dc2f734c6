/*
 * Keeps the view pager and selection state in step with the tab strip on the user detail screen.
 * Each tab selection moves the pager to that tab's index and logs an analytics event. It then sets
 * the activity's selection mode to match the batch mode of the fragment on that page, so selection
 * mode follows whichever page is shown. When that fragment is in batch mode, its all-selected
 * state is written to the shared loadingState.
 */
package app.listener

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import analytics.Analytics

class UserDetailTabSelectedListener(
    val activity: UserDetailActivity,
    val viewPager: ViewPager
) : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
        // Tab positions 0, 1 and 2 must follow the order of activity.fragments, since each branch
        // casts the fragment at that index to a fixed type. Any other position only moves the
        // pager.
        when (tab.position) {
            0 -> {
                Analytics.getInstance(activity).logEvent("DETAIL_CLICK_FEED", "详情页点击FEED")
                val batchModeInitFragment = activity.fragments[0] as UserFeedFragment
                activity.setSelectionMode(batchModeInitFragment.isBatchMode())
                // When the page is not in batch mode, loadingState is left as it was, keeping the
                // value set by the last page that was in batch mode.
                if (batchModeInitFragment.isBatchMode()) UserDetailViewModel.loadingState.value =
                    batchModeInitFragment.isAllSelected()
            }
            1 -> {
                Analytics.getInstance(activity).logEvent("DETAIL_CLICK_STORY", "详情页点击STORY")
                val batchModeInitFragment = activity.fragments[1] as UserStoryFragment
                activity.setSelectionMode(batchModeInitFragment.isBatchMode())
                if (batchModeInitFragment.isBatchMode()) UserDetailViewModel.loadingState.value =
                    batchModeInitFragment.isAllSelected()
            }
            2 -> {
                Analytics.getInstance(activity).logEvent("DETAIL_CLICK_IGTV", "详情页点击IGTV")
                val batchModeInitFragment = activity.fragments[2] as UserIGTVFragment
                activity.setSelectionMode(batchModeInitFragment.isBatchMode())
                if (batchModeInitFragment.isBatchMode()) UserDetailViewModel.loadingState.value =
                    batchModeInitFragment.isAllSelected()
            }
        }
    }

}
