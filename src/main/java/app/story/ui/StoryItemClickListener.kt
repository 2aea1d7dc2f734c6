/*
 * Handles taps on items in the fragment's story list. In check mode a tap flips the item's
 * checkbox and `isSelected` flag and keeps the fragment's `selectedMedia` set in step with it. In
 * batch mode it also publishes `fragment.isAllSelected` to `UserDetailViewModel.loadingState`.
 * Outside check mode it logs an analytics event, then hands the story's media list to the
 * interstitial ad call. It opens the player directly only when that call returns false.
 */
package app.story.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.utils.ShareTarget
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import ads2.InterstitialAdManager
import analytics.Analytics
import com.chad.library.adapter.base.listener.OnItemClickListener

import java.util.ArrayList
import java.util.HashSet

import storysaver.ins.fb.twitter.videodownloader.R

class StoryItemClickListener(private val fragment: UserStoryFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The `adapter` argument is shadowed here: the fragment's own `storyAdapter` is used
        // instead, and a null one ends the tap without effect.
        val adapter = fragment.storyAdapter ?: return
        val item = adapter.data[position] as? ReelsMediaItem ?: return
        val holder = adapter.getViewByPosition(position, R.id.cbItemUserDynamicSelect) as AppCompatCheckBox
        // Handling also stops silently if the row is not a `ReelsMediaItem` or if no download bean
        // exists for it.
        val bean = adapter.getDownloadMediaBean(item) ?: return

        if (adapter.showCheck) {
            holder.isChecked = !holder.isChecked
            if (holder.isChecked) {
                item.isSelected = true
                // The selection set is created on the first check, so code reading it must allow
                // null before any item has been selected.
                if (fragment.selectedMedia == null) fragment.selectedMedia = HashSet()
                fragment.selectedMedia?.add(bean)
            } else {
                item.isSelected = false
                // `remove` relies on `bean` comparing equal to the instance added earlier, since
                // `getDownloadMediaBean` is called again on every tap.
                fragment.selectedMedia?.remove(bean)
            }
            if (fragment.isBatchMode) {
                UserDetailViewModel.loadingState.value = fragment.isAllSelected
            }
            return
        }
        Analytics.getInstance(fragment.context).onEvent("STORY_CLICK_WATCH", "观看单个STORY")
        // The bean's media list is copied into a new `ArrayList`, and that one copy is what both
        // the ad call and the player receive.
        val videoFiles = ArrayList<VideoFileData>().apply { addAll(bean.mediaBeanList) }
        val shown = InterstitialAdManager.showPlayCompleteAd(
            InterstitialAdManager.instance,
            fragment.lifecycleActivity,
            null,
            videoFiles,
            null,
            ShareTarget.STORY,
            8
        )
        // The player opens only when `showPlayCompleteAd` returns false.
        if (!shown) VideoPhotoActivity.start(fragment.context, videoFiles, ShareTarget.STORY)
    }
}
