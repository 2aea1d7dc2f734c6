/*
 * Puts the user detail screen into batch selection when its download button is clicked. It hides
 * the download button and shows the choose button, then checks which page the view pager is on. It
 * turns on batch mode in the fragment for that page. It then copies that fragment's all-selected
 * state into UserDetailViewModel.loadingState and switches the activity into selection mode.
 */
package app.listener

import android.view.View
import android.widget.ImageButton
import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import analytics.Analytics
import storysaver.ins.fb.twitter.videodownloader.R

class BatchDownloadClickListener(val activity: UserDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.getInstance(activity).logEvent("DETAIL_CLICK_BATCH_DOWNLOADER", "详情页点击批量下载")
        val ibUserDetailDownload = activity.findViewById<ImageButton>(R.id.ibUserDetailDownload)
        // The buttons are swapped before the page is checked, so the swap happens whichever page
        // is current.
        ibUserDetailDownload.visibility = View.GONE
        val ibUserDetailChoose = activity.findViewById<ImageButton>(R.id.ibUserDetailChoose)
        ibUserDetailChoose.visibility = View.VISIBLE
        val viewPagerUserDetail =
            activity.findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity)
        // Switch the fragment on the current page into batch mode
        when (viewPagerUserDetail.currentItem) {
            // Page indices 0, 1 and 2 map to activity.fragments in the same order, so the cast at
            // each index must match the fragment type stored there. Any other index swaps the
            // buttons but leaves every fragment out of batch mode.
            0 -> {
                val batchModeInitFragment = activity.fragments[0] as UserFeedFragment
                batchModeInitFragment.setBatchMode(true)
                // The check reads back the flag that was just set. loadingState then holds whether
                // every item in that fragment is already selected.
                if (batchModeInitFragment.isBatchMode()) UserDetailViewModel.loadingState.value =
                    batchModeInitFragment.isAllSelected()
                activity.setSelectionMode(true)
            }
            1 -> {
                val batchModeInitFragment = activity.fragments[1] as UserStoryFragment
                batchModeInitFragment.setBatchMode(true)
                if (batchModeInitFragment.isBatchMode()) UserDetailViewModel.loadingState.value =
                    batchModeInitFragment.isAllSelected()
                activity.setSelectionMode(true)
            }
            2 -> {
                val batchModeInitFragment = activity.fragments[2] as UserIGTVFragment
                batchModeInitFragment.setBatchMode(true)
                if (batchModeInitFragment.isBatchMode()) UserDetailViewModel.loadingState.value =
                    batchModeInitFragment.isAllSelected()
                activity.setSelectionMode(true)
            }
        }
    }
}
