/*
 * Handles taps on a user's highlight grid. Each tap maps the item to its download bean, and items
 * without one are ignored. In select mode the item's selected flag is flipped, the row's checkbox
 * mirrors it, and the bean joins or leaves the activity's selectedMedia set. Otherwise the bean's
 * files open in the viewer, possibly after an interstitial.
 */
package listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import ads2.InterstitialAdManager;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * A tap on a highlight item: in select mode it toggles the item's selection, else it opens the
 * item in the viewer.
 */
public final class StoryReelsItemClickListener implements OnItemClickListener {
    public final UserStoryReelsDetailActivity activity;

    public StoryReelsItemClickListener(UserStoryReelsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ReelsMediaItem item = activity.mediaItems.get(position);
        DownloadMediaBean bean = UserStoryAdapter.mediaOf(item);
        if (bean == null) {
            return;
        }
        if (activity.adapter.selectMode) {
            // getViewByPosition gives null for a row that is not laid out, so the checkbox is
            // updated only when present; the item's own flag holds the selection either way.
            AppCompatCheckBox cb = (AppCompatCheckBox) adapter.getViewByPosition(position, R.id.cbItemUserDynamicSelect);
            item.setSelected(!item.isSelected());
            if (cb != null) {
                cb.setChecked(item.isSelected());
            }
            // The set is created on first use, so a tap works even before any selection exists; as
            // a set it never holds the same bean twice.
            if (activity.selectedMedia == null) {
                activity.selectedMedia = new HashSet<>();
            }
            if (item.isSelected()) {
                activity.selectedMedia.add(bean);
            } else {
                activity.selectedMedia.remove(bean);
            }
            return;
        }
        // The bean's media list is copied into a new ArrayList, so the ad path and the viewer
        // receive their own list.
        ArrayList<VideoFileData> files = new ArrayList<>(bean.getMediaBeanList());
        // When showPlayCompleteAd reports that it showed an ad, nothing more happens here; on
        // false, as when no ad is ready, the viewer opens at once.
        if (!InterstitialAdManager.showPlayCompleteAd(InterstitialAdManager.instance, activity, null, files, null, ShareTarget.STORY, 8)) {
            VideoPhotoActivity.start(activity, files, ShareTarget.STORY);
        }
    }
}
