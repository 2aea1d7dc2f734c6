/*
 * Turns the story fragment's batch selection into download jobs when the download button is
 * tapped. It reads the fragment's selected media and checks the download limit, then collects
 * usable file paths. It hands those paths to the download task factory together with the save
 * directory, starts the observing foreground service, and shows an interstitial or the download
 * info screen. The fragment must have its selection filled before the click; afterwards the
 * listener turns batch mode off and posts an event on the default bus.
 */
package app.story.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.download.DownloadTaskFactory;
import app.download.StoragePaths;
import app.download.VideoPhotoDownloadListener;
import app.download.VipRewardChecker;
import ads2.InterstitialAdManager;
import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import java.util.ArrayList;
import java.util.Iterator;

import analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import kotlin.text.StringsKt;

public final class BatchDownloadClickListener implements View.OnClickListener {
    /**
     * The fragment whose selection, batch mode and activity this listener reads and changes.
     */
    public final UserStoryFragment fragment;

    public BatchDownloadClickListener(UserStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // An empty or missing selection makes the whole click a no-op, so batch mode stays on.
        boolean noSelection = this.fragment.selectedMedia == null || this.fragment.selectedMedia.isEmpty() ? true : false;
        // The download only goes ahead when the limit checker returns false; a true result also
        // leaves batch mode unchanged.
        if (!noSelection && !VipRewardChecker.handleDownloadLimit(this.fragment.getLifecycleActivity())) {
            ArrayList list = new ArrayList();
            Iterator beanIterator = ((Iterable) (this.fragment.selectedMedia)).iterator();
            while (beanIterator.hasNext()) {
                Iterator mediaIterator = ((DownloadMediaBean) beanIterator.next()).getMediaBeanList().iterator();
                while (mediaIterator.hasNext()) {
                    VideoFileData videoFileData = (VideoFileData) mediaIterator.next();
                    // Blank or null paths are dropped: selecting a bean with paths "a" and " " and
                    // another with "b" yields the list [a, b].
                    boolean blankPath = (videoFileData.path == null || StringsKt.isBlank(videoFileData.path)) ? true : false;
                    if (!blankPath) {
                        list.add(videoFileData.path);
                    }
                }
            }
            // With no usable path nothing is enqueued, but batch mode is still turned off below.
            if (list.size() > 0) {
                Analytics.getInstance(this.fragment.getContext()).logEvent("BATCH_DOWNLOADER_CLICK_DOWNLOAD", "批量下载点击下载");
                // All collected paths go into one enqueue call that shares a single listener and
                // the same save path.
                DownloadTaskFactory.instance.enqueueUrls(list, StoragePaths.INSTANCE.getSavePath(), new VideoPhotoDownloadListener(ShareTarget.STORY, null, 2));
                Intent intent = new Intent(this.fragment.getLifecycleActivity(), DownloadObserveService.class);
                ContextCompat.startForegroundService(this.fragment.requireActivity(), intent);
                // The info screen opens only when the interstitial reports that it was not shown.
                if (!InterstitialAdManager.instance.showDownloadCompleteAd(fragment.getLifecycleActivity())) {
                    DownloadInfoActivity.start(fragment.getLifecycleActivity());
                }
            }
            // Leaving batch mode and posting the event happen whether or not anything was
            // enqueued.
            this.fragment.setBatchMode(false);
            EventPoster.post(10022, null, EventBus.getDefault());
        }
    }
}
