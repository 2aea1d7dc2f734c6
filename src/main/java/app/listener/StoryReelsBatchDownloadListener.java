/*
 * Starts a batch download of the media selected on the story/reels detail screen. It collects
 * every non-empty path from each selected bean's media list and queues them with the download
 * factory under the shared save path. It then starts the download observer service in the
 * foreground and shows either a download-complete interstitial or the download info screen.
 * Finally it clears the selection and switches batch mode off.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import ads2.InterstitialAdManager;
import analytics.Analytics;
import app.download.DownloadTaskFactory;
import app.download.StoragePaths;
import app.download.VideoPhotoDownloadListener;
import app.download.VipRewardChecker;
import android.text.TextUtils;

public final class StoryReelsBatchDownloadListener implements View.OnClickListener {

    public final UserStoryReelsDetailActivity activity;

    public StoryReelsBatchDownloadListener(UserStoryReelsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HashSet<DownloadMediaBean> selected = activity.selectedMedia;
        // Nothing happens for a null or empty selection, or when handleDownloadLimit returns true;
        // in those cases the selection and batch mode are left as they are.
        if (selected != null && !selected.isEmpty() && !VipRewardChecker.handleDownloadLimit(activity)) {
            ArrayList<String> filePathArray = new ArrayList<>();
            HashSet<DownloadMediaBean> mediaSet = activity.selectedMedia;
            for (DownloadMediaBean media : mediaSet) {
                Iterator<WrapVideoFileData> iterator = media.getMediaBeanList().iterator();
                while (iterator.hasNext()) {
                    VideoFileData data = iterator.next();
                    // Null and empty paths are skipped, so a bean whose items have no path adds
                    // nothing to the queue.
                    if (data.path != null && !TextUtils.isEmpty(data.path)) {
                        filePathArray.add(data.path);
                    }
                }
            }

            // If no path was collected, nothing is queued and no screen opens, but the selection
            // is still cleared and batch mode ended below.
            if (filePathArray.size() > 0) {
                Analytics.getInstance(activity).logEvent("BATCH_DOWNLOADER_CLICK_DOWNLOAD", "批量下载点击下载");
                DownloadTaskFactory downloadTaskFactory = DownloadTaskFactory.instance;
                String path = StoragePaths.INSTANCE.getSavePath();
                VideoPhotoDownloadListener listener = new VideoPhotoDownloadListener(ShareTarget.STORY, null, 2);
                downloadTaskFactory.enqueueUrls(filePathArray, path, listener);

                ContextCompat.startForegroundService(activity, new Intent(activity, DownloadObserveService.class));
                // The info screen opens only when no interstitial was shown.
                if (!InterstitialAdManager.instance.showDownloadCompleteAd(activity)) {
                    DownloadInfoActivity.start(activity);
                }
            }

            HashSet<DownloadMediaBean> mediaToClear = activity.selectedMedia;
            if (mediaToClear != null) {
                mediaToClear.clear();
            }

            activity.setBatchMode(false);
        }
    }
}
