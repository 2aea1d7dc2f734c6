/*
 * Shows and applies the sort order for the story and following lists on the home screen. A click
 * reads the stored sort type, an int under "story_sort_type" in "video_download_info" preferences,
 * then opens a sort dialog with that option highlighted. The three option rows and the confirm
 * button all share one IntRef holding the pending choice. The confirm listener also receives
 * sortListener. When its onStarSelected runs with a changed value, the value is saved and passed
 * to the child fragments at index 0 and 1, which reload with it.
 */
package app.ui.listeners

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ad.Logger
import analytics.Analytics
import app.dialog.BloggerNameSortClickListener
import app.dialog.BaseDialog
import app.dialog.DismissDialogListener
import app.dialog.FollowingTimeSortClickListener
import app.dialog.MainDialogs
import app.dialog.SortSelectionConfirmListener
import app.dialog.UpdateTimeSortClickListener
import app.media.DebugConfig
import app.media.PrefsUtils
import com.obsavel.maincomponent.widget.RobotoBoldTextView
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment
import kotlin.jvm.internal.Ref
import storysaver.ins.fb.twitter.videodownloader.R

/**
 * 故事排序对话框点击监听器
 * 处理首页Following Tab的排序设置
 */
class StorySortClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    
    override fun onClick(v: View) {
        Analytics.getInstance(fragment.getContext()).logEvent("点击following排序弹窗", "点击following排序弹窗")
        // A null context or a failed read both fall back to 0. The lambda captures this value at
        // click time and compares each later choice against it.
        val originalSortType = fragment.getContext()?.let {
            try {
                val sp = it.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                sp.getInt("story_sort_type", 0)
            } catch (e: Exception) {
                e.toString()?.let {
                    if (DebugConfig.isDebug) Logger.log("Thread.currentThread()")
                }
                0
            }
        } ?: 0
        
        val sortListener = object : MainDialogs.StarRateListener {
            override fun onStarSelected(rate: Int) {
                // Picking the stored option again does nothing: no save and no reload. For
                // example, stored 1 and rate 1 skips everything, while stored 1 and rate 2 saves 2
                // and reloads both lists.
                if (originalSortType != rate) {
                    PrefsUtils.setInt(fragment.getContext(), "story_sort_type", rate)
                    // The type check guards the cast, so a page that is not a FollowingFragment at
                    // index 1 is skipped without error.
                    if (fragment.fragments.get(1) is FollowingFragment) {
                        (fragment.fragments.get(1) as FollowingFragment).apply {
                            sortType = (rate)
                            getViewModel().getFollowers(context, true, sortType)
                        }
                    }
                    if (fragment.fragments.get(0) is HomeStoryFragment) {
                        (fragment.fragments.get(0) as HomeStoryFragment).apply {
                            sortType = (rate)
                            viewModel.loadHomeStory(context, sortType)
                        }
                    }
                }
            }
        }
        
        val context = fragment.getContext()
        if (context != null) {
            val dialog: Dialog = BaseDialog(context, R.layout.dialog_story_sort)
            // IntRef is a mutable holder passed by reference, so a tap on any row listener changes
            // the value the confirm listener later reads.
            val selectStar = Ref.IntRef()
            
            // This starts at the stored value, so confirming without tapping a row yields the
            // original type, which onStarSelected then ignores.
            selectStar.element = context.let {
                try {
                    val sp = it.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                    sp.getInt("story_sort_type", 0)
                } catch (e: Exception) {
                    e.toString()?.let {
                        if (DebugConfig.isDebug) Logger.log("Thread.currentThread()")
                    }
                    0
                }
            }
            
            // Marks the current option with image level 1, a selected label and a visible check. A
            // stored value outside 0..2 leaves no option marked.
            when (originalSortType) {
                0 -> {
                    dialog.findViewById<ImageView>(R.id.ivUpdateTimeIcon).setImageLevel(1)
                    dialog.findViewById<TextView>(R.id.tvUpdateTime).isSelected = true
                    dialog.findViewById<ImageView>(R.id.ivUpdateTime).visibility = View.VISIBLE
                }
                1 -> {
                    dialog.findViewById<ImageView>(R.id.ivFollowingTimeIcon).setImageLevel(1)
                    dialog.findViewById<TextView>(R.id.tvFollowingTime).isSelected = true
                    dialog.findViewById<ImageView>(R.id.ivFollowingTime).visibility = View.VISIBLE
                }
                2 -> {
                    dialog.findViewById<ImageView>(R.id.ivBloggerNameIcon).setImageLevel(1)
                    dialog.findViewById<TextView>(R.id.tvBloggerName).isSelected = true
                    dialog.findViewById<ImageView>(R.id.ivBloggerName).visibility = View.VISIBLE
                }
            }
            
            dialog.findViewById<RelativeLayout>(R.id.rlUpdateTime)
                .setOnClickListener(UpdateTimeSortClickListener(dialog, selectStar))
            dialog.findViewById<RelativeLayout>(R.id.rlFollowingTime)
                .setOnClickListener(FollowingTimeSortClickListener(dialog, selectStar))
            dialog.findViewById<RelativeLayout>(R.id.rlBloggerName)
                .setOnClickListener(BloggerNameSortClickListener(dialog, selectStar))
            dialog.findViewById<RobotoBoldTextView>(R.id.tvStorySortCancel)
                .setOnClickListener(DismissDialogListener(context, dialog))
            dialog.findViewById<RobotoBoldTextView>(R.id.tvStorySortOk)
                .setOnClickListener(SortSelectionConfirmListener(context, dialog, sortListener, selectStar))
            // The back key does not close the dialog, but a touch outside it does.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }
}
