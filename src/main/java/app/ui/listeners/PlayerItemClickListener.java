/*
 * Opens a tapped file from the player list in the media viewer. Before opening, it logs which kind
 * of file was tapped and whether the file lies under the app's public save path. Items that are
 * missing, are not VideoFileData, or have a blank path are ignored. The viewer gets the tapped
 * file plus the fragment's filteredFiles as the album, unless the interstitial ad manager returns
 * true.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import analytics.Analytics;
import app.download.StoragePaths;
import ads2.InterstitialAdManager;
import app.media.DebugConfig;
import app.media.FileNameUtils;
import app.ad.Logger;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import java.util.ArrayList;

public final class PlayerItemClickListener implements OnItemClickListener {

    public final PlayerFragment fragment;

    public PlayerItemClickListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // getItemOrNull yields null for an out-of-range position, which the check below turns into
        // a no-op.
        Object item = baseQuickAdapter.getItemOrNull(position);
        if (item != null && (item instanceof VideoFileData)) {
            VideoFileData videoFileData = (VideoFileData) item;
            String path = videoFileData.path;
            if (path == null || kotlin.text.StringsKt.isBlank(path)) {
                return;
            }
            PlayerFragment playerFragment = this.fragment;
            String tag = playerFragment.tag;
            String message = "-----playerFragment item click--------------" + item;
            boolean debug = DebugConfig.DEBUG;
            // The click is written to the logger only when DebugConfig.DEBUG is set.
            if (debug && message != null) {
                Logger.log(message);
            }
            // The kind comes from the file name, not the path. A type starting with none of image,
            // video or audio logs no event, but the file can still open below.
            String type = FileNameUtils.getType(videoFileData.name);
            if (kotlin.text.StringsKt.startsWith(type, "image", false)) {
                String imagePath = videoFileData.path;
                if (imagePath != null) {
                    StoragePaths storagePaths = StoragePaths.INSTANCE;
                    // Files whose path starts with StoragePaths.publicSavePath are logged as
                    // downloaded, others as local; the prefix test is case-sensitive.
                    if (kotlin.text.StringsKt.startsWith(imagePath, StoragePaths.publicSavePath, false)) {
                        Analytics.with(this.fragment.getContext()).logEvent("PLAYER_ITEM_CLICK_IMAGE", "play页点击下载图片文件");
                    } else {
                        Analytics.with(this.fragment.getContext()).logEvent("PLAYER_ITEM_CLICK_IMAGE", "play页点击本地图片文件");
                    }
                }
            } else if (kotlin.text.StringsKt.startsWith(type, "video", false)) {
                String videoPath = videoFileData.path;
                if (videoPath != null) {
                    StoragePaths storagePaths2 = StoragePaths.INSTANCE;
                    if (kotlin.text.StringsKt.startsWith(videoPath, StoragePaths.publicSavePath, false)) {
                        Analytics.with(this.fragment.getContext()).logEvent("PLAYER_ITEM_CLICK_VIDEO", "play页点击下载视频文件");
                    } else {
                        Analytics.with(this.fragment.getContext()).logEvent("PLAYER_ITEM_CLICK_VIDEO", "play页点击本地视频文件");
                    }
                }
            } else if (kotlin.text.StringsKt.startsWith(type, "audio", false)) {
                String audioPath = videoFileData.path;
                if (audioPath != null) {
                    StoragePaths storagePaths3 = StoragePaths.INSTANCE;
                    if (kotlin.text.StringsKt.startsWith(audioPath, StoragePaths.publicSavePath, false)) {
                        Analytics.with(this.fragment.getContext()).logEvent("PLAYER_ITEM_CLICK_AUDIO", "play页点击下载音频文件");
                    } else {
                        Analytics.with(this.fragment.getContext()).logEvent("PLAYER_ITEM_CLICK_AUDIO", "play页点击本地音频文件");
                    }
                }
            }
            // Opening needs a non-null database file path and a non-null view context. Without
            // them the tap only produces the analytics event.
            if (videoFileData.getFilePathSaveInDb() != null) {
                ArrayList playList = new ArrayList<>();
                playList.add(item);
                Context context = view.getContext();
                if (context != null) {
                    InterstitialAdManager interstitialAdManager = InterstitialAdManager.instance;
                    FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
                    ArrayList<VideoFileData> filteredFiles = this.fragment.filteredFiles;
                    ShareTarget shareTarget = ShareTarget.DEFAULT;
                    // When showPlayCompleteAd returns true, the viewer is not started from here.
                    if (!InterstitialAdManager.showPlayCompleteAd(interstitialAdManager, lifecycleActivity, null, playList, filteredFiles, shareTarget, 2)) {
                        VideoPhotoActivity.startWithAlbum(context, playList, this.fragment.filteredFiles, shareTarget);
                    }
                }
            }
        }
    }
}
