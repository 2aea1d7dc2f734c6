/*
 * Shows the download list. Its static helpers send a single post file either into a download
 * followed by the observe service, or into the viewer, and each path falls back to a screen when
 * its interstitial call returns false. onCreate adds the list fragment only on a fresh start and
 * passes it the requested tab.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import java.util.ArrayList;
import java.util.Collections;

import ads2.InterstitialAdManager;
import app.download.DownloadTaskFactory;
import app.download.StoragePaths;
import app.download.VideoPhotoDownloadListener;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * The download list (downloading and finished), opened on the tab given by the "tabPos" extra.
 */
public final class DownloadInfoActivity extends BaseActivity {

    public static void start(Context context) {
        // A null context does nothing, so callers need no check.
        if (context != null) {
            context.startActivity(new Intent(context, DownloadInfoActivity.class));
        }
    }

    /**
     * Downloads one post's file and opens this screen (or the download ad), or plays it in the viewer
     * (after the play ad, if one shows).
     */
    public static void downloadOrPlay(Activity activity, WrapVideoFileData file, ShareTarget from, boolean download) {
        // The viewer and the play ad take a list, so the single file is wrapped even on the
        // download path, where the list goes unused.
        ArrayList<VideoFileData> files = new ArrayList<>();
        files.add(file);
        if (download) {
            DownloadMediaBean bean = new DownloadMediaBean();
            bean.getMediaBeanList().add(file);
            DownloadTaskFactory.instance.enqueueMedia(Collections.singletonList(bean), StoragePaths.INSTANCE.getSavePath(), new VideoPhotoDownloadListener(from, null), null);
            ContextCompat.startForegroundService(activity, new Intent(activity, DownloadObserveService.class));
            // A false return opens the download list instead, so the user lands either on the ad
            // or on this screen.
            if (!InterstitialAdManager.instance.showDownloadCompleteAd(activity)) {
                start(activity);
            }
        } else if (!InterstitialAdManager.showPlayCompleteAd(InterstitialAdManager.instance, activity, null, files, null, from, 8)) {
            VideoPhotoActivity.start(activity, files, from);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_info);
        // On recreation the fragment manager restores the old fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            DownloadInfoFragment fragment = new DownloadInfoFragment();
            Bundle args = new Bundle();
            // A missing extra gives tab 0, and start() sets no extra, so launches through it open
            // tab 0.
            args.putInt("tabPos", getIntent().getIntExtra("tabPos", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flDownloadInfo, fragment).commit();
        }
    }
}
