/*
 * Handles the download button of a feed's batch selection. It gathers the file paths of the
 * selected media, queues the selected items for download to the save path, starts the observer
 * foreground service and opens the download info screen. It then leaves batch mode and posts an
 * event. Nothing at all happens when the selection is empty or handleDownloadLimit returns true.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import analytics.Analytics;
import app.ad.Logger;
import app.download.DownloadTaskFactory;
import app.download.StoragePaths;
import app.download.VideoPhotoDownloadListener;
import app.download.VipRewardChecker;
import app.media.DebugConfig;
import app.story.ui.EventPoster;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class DownloadSelectedClickListener implements View.OnClickListener {
    public final UserFeedFragment fragment;

    public DownloadSelectedClickListener(UserFeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    /**
     * Starts downloading the selected media and leaves batch mode.
     */
    @Override
    public final void onClick(View view) {
        // A null or empty selection returns early, and batch mode stays on.
        if (this.fragment.selectedMedia == null || this.fragment.selectedMedia.isEmpty()) {
            if (DebugConfig.enabled) {
                Logger.log("Thread.currentThread()");
            }
            return;
        }
        // A true result from handleDownloadLimit stops the whole click, so batch mode is not left
        // either.
        if (!VipRewardChecker.handleDownloadLimit(this.fragment.getLifecycleActivity())) {
            ArrayList<String> list = new ArrayList<>();
            HashSet<DownloadMediaBean> selectedMedia2 = this.fragment.selectedMedia;
            Intrinsics.checkNotNull(selectedMedia2);
            Iterator<DownloadMediaBean> it = selectedMedia2.iterator();
            while (it.hasNext()) {
                Iterator<WrapVideoFileData> it2 = it.next().getMediaBeanList().iterator();
                while (it2.hasNext()) {
                    String str = it2.next().path;
                    // Null and blank paths are skipped. The list is only used to check that at
                    // least one usable file exists, because the queue below receives the beans and
                    // not these paths.
                    if (str != null && !StringsKt.isBlank(str)) {
                        list.add(str);
                    }
                }
            }
            // Example: two selected beans whose files all have blank paths give an empty list, so
            // nothing is queued, yet batch mode still ends below.
            if (list.size() > 0) {
                Analytics.getInstance(this.fragment.getContext()).logEvent("BATCH_DOWNLOADER_CLICK_DOWNLOAD", "批量下载点击下载");
                // The queued list is a copy of the set, so the queue order follows the HashSet's
                // iteration order, which is unspecified.
                ArrayList<DownloadMediaBean> arrayList = new ArrayList<>();
                HashSet<DownloadMediaBean> selectedMedia3 = this.fragment.selectedMedia;
                Intrinsics.checkNotNull(selectedMedia3);
                Iterator<DownloadMediaBean> it3 = selectedMedia3.iterator();
                while (it3.hasNext()) {
                    arrayList.add(it3.next());
                }
                DownloadTaskFactory.instance.enqueueMedia(arrayList, StoragePaths.INSTANCE.getSavePath(), new VideoPhotoDownloadListener(ShareTarget.FEED, null), null);
                ContextCompat.startForegroundService(this.fragment.requireActivity(), new Intent(this.fragment.getLifecycleActivity(), DownloadObserveService.class));
                DownloadInfoActivity.start(this.fragment.getLifecycleActivity());
            }
            this.fragment.setBatchMode(false);
            EventPoster.post(10022, null, org.greenrobot.eventbus.EventBus.getDefault());
        }
    }
}
