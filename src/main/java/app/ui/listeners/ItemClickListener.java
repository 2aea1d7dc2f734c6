/*
 * Handles taps on the feed grid using the DownloadMediaBean that the fragment's adapter derives
 * from the tapped Item; without a bean the tap is ignored. Batch mode flips the item's selected
 * flag, mirrors it on the row checkbox, adds or removes the bean in fragment.selectedMedia and
 * posts isAllSelected to loadingState. Otherwise the bean's media list goes first to the
 * interstitial ad manager.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.Item;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import java.util.ArrayList;
import java.util.HashSet;

import ads2.InterstitialAdManager;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * A tap on a feed post: in batch mode it toggles the post's selection, else it opens the post's
 * files in the viewer.
 */
public final class ItemClickListener implements OnItemClickListener {
    public final UserFeedFragment fragment;

    public ItemClickListener(UserFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Item item = fragment.items.get(position);
        DownloadMediaBean bean = fragment.adapter.getDownloadMediaBean(item);
        if (bean == null) {
            return;
        }
        if (fragment.isBatchMode()) {
            AppCompatCheckBox cb = (AppCompatCheckBox) adapter.getViewByPosition(position, R.id.cbItemUserDynamicSelect);
            item.setSelected(!item.isSelected());
            if (cb != null) {
                cb.setChecked(item.isSelected());
            }
            // selectedMedia is created on the first batch toggle and stays null until then.
            if (fragment.selectedMedia == null) {
                fragment.selectedMedia = new HashSet<>();
            }
            if (item.isSelected()) {
                // As a HashSet, a bean equal to one already present adds nothing, and removal
                // matches by equals and hashCode.
                fragment.selectedMedia.add(bean);
            } else {
                fragment.selectedMedia.remove(bean);
            }
            UserDetailViewModel.loadingState.setValue(fragment.isAllSelected());
            return;
        }
        // A new list copies the bean's media entries, so the ad call and the viewer get their own
        // list.
        ArrayList<VideoFileData> files = new ArrayList<>(bean.getMediaBeanList());
        // When showPlayCompleteAd returns true, the viewer is not started from here.
        if (!InterstitialAdManager.showPlayCompleteAd(InterstitialAdManager.instance, fragment.getLifecycleActivity(), null, files, null, ShareTarget.FEED, 8)) {
            VideoPhotoActivity.start(fragment.getContext(), files, ShareTarget.FEED);
        }
    }
}
