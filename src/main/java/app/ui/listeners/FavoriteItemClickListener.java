/*
 * Opens a tapped favorites item in VideoPhotoActivity unless the interstitial ad manager's
 * play-complete ad call returns true. The item is wrapped in a one-element list and passed with
 * the fragment's filteredList, so the ad call and the direct start receive the same arguments.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import ads2.InterstitialAdManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;

import app.media.DebugConfig;

import java.util.ArrayList;

import app.ad.Logger;

public final class FavoriteItemClickListener implements OnItemClickListener {
    public final FavoriteFragment fragment;

    public FavoriteItemClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // getItemOrNull returns null for a position outside the adapter's data, so stale taps are
        // ignored, as are items that are not VideoFileData.
        Object item = baseQuickAdapter.getItemOrNull(i);
        if (item != null && (item instanceof VideoFileData)) {
            String tag = fragment.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("----- item click--------------");
            sb.append(item);
            String message = sb.toString();
            // The item text is logged only when DebugConfig.isDebug is set.
            if (DebugConfig.isDebug && message != null) {
                Logger.prefix(message);
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(item);
            Context context = view.getContext();
            // The viewer is started here only when showPlayCompleteAd returns false; a null view
            // context skips both the ad call and the viewer.
            if (context != null && !InterstitialAdManager.showPlayCompleteAd(InterstitialAdManager.instance, fragment.getLifecycleActivity(), null, arrayList, fragment.filteredList, ShareTarget.DEFAULT, 2)) {
                VideoPhotoActivity.startWithAlbum(context, arrayList, fragment.filteredList, ShareTarget.DEFAULT);
            }
        }
    }
}
