/*
 * Handles a reels media result for UrlDownloadFragment. It dismisses the loading dialog, clears
 * the clipboard and pendingUrl, then gathers the first video url and the first image url of each
 * item of the first reel into fragment.urls. If any urls are present, it rebuilds
 * downloadMediaBean with one entry per url, copies caption and label from dlTasksData, and starts
 * the downloads through StoragePermissionHelper. Otherwise it offers the login preview for
 * instagram urls and shows a no-result toast.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ad.Logger;
import app.dialog.MainDialogs;
import app.media.DebugConfig;
import app.request.StoragePermissionHelper;

import com.obsavel.videodownload.mvvm.model.bean.Candidate;
import com.obsavel.videodownload.mvvm.model.bean.ItemX;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaXXX;
import com.obsavel.videodownload.mvvm.model.bean.VideoVersionXY;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ReelsResultObserver<T> implements Observer {
    public final UrlDownloadFragment fragment;

    public ReelsResultObserver(UrlDownloadFragment urlDownloadFragment) {
        this.fragment = urlDownloadFragment;
    }

    @Override
    public void onChanged(Object o) {
        ReelsMediaBean reelsMediaBean = (ReelsMediaBean) o;
        Object systemService;
        UrlDownloadFragment urlDownloadFragment = this.fragment;
        Dialog dialog = urlDownloadFragment.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Context context = this.fragment.getContext();
        if (context != null) {
            systemService = context.getSystemService("clipboard");
        } else {
            systemService = null;
        }
        // Clear the clipboard
        if (context != null && systemService != null) {
            ClipboardManager clipboardManager = (ClipboardManager) systemService;
            try {
                ((ClipboardManager) systemService).getPrimaryClip();
                // API 28 and above can clear the clip directly; older versions reset the primary
                // clip and then overwrite it with empty text.
                if (Build.VERSION.SDK_INT >= 28) {
                    clipboardManager.clearPrimaryClip();
                } else {
                    if (((ClipboardManager) systemService).getPrimaryClip() != null) {
                        ClipData primaryClip = ((ClipboardManager) systemService).getPrimaryClip();
                        clipboardManager.setPrimaryClip(primaryClip);
                    }
                    clipboardManager.setText("");
                }
            } catch (Exception e) {
                String message = e.getMessage();
                if (DebugConfig.enabled && message != null) {
                    Logger.log(message);
                }
            }
        }
        // pendingUrl is cleared before parsing, so it is cleared even when nothing is found.
        this.fragment.pendingUrl = null;
        // i serves as a flag: it stays 1 when the no-result toast may be shown and is set to 0
        // when the activity is unusable.
        int i = 1;
        // Collect the first video and the first image url of every item
        try {
            // Only reels_media index 0 is read. Any null along the way throws and is caught, and
            // urls added before the throw stay. Example: item A with a video and an image adds two
            // urls; item B has a video but no image_versions2, so its video url is added, then the
            // throw skips the rest, leaving three urls.
            for (ItemX itemX : ((ReelsMediaXXX) reelsMediaBean.getReels_media().get(0)).getItems()) {
                List<VideoVersionXY> video_versions = itemX.getVideo_versions();
                if (!(video_versions == null || video_versions.isEmpty())) {
                    this.fragment.urls.add(video_versions.get(0).getUrl());
                }
                List<Candidate> candidates = itemX.getImage_versions2().getCandidates();
                if (!(candidates == null || candidates.isEmpty())) {
                    this.fragment.urls.add(candidates.get(0).getUrl());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The media list is rebuilt from every entry now in fragment.urls, one WrapVideoFileData
        // per url, in list order.
        if (this.fragment.urls.size() > 0) {
            this.fragment.downloadMediaBean.getMediaBeanList().clear();
            for (String str : this.fragment.urls) {
                WrapVideoFileData wrapVideoFileData = new WrapVideoFileData();
                wrapVideoFileData.path = str;
                ((ArrayList) this.fragment.downloadMediaBean.getMediaBeanList()).add(wrapVideoFileData);
            }
            this.fragment.downloadMediaBean.setCaptionText(this.fragment.dlTasksData.caption);
            this.fragment.downloadMediaBean.setLabel(this.fragment.dlTasksData.label);
            // Without an activity, nothing is downloaded and isAnalysing keeps its value.
            if (this.fragment.getLifecycleActivity() != null) {
                this.fragment.isAnalysing = false;
                StoragePermissionHelper.downloadFilesWithPermissionCheck(this.fragment, this.fragment.urls);
                return;
            }
            return;
        }
        boolean z;
        // This is the fragment's input url, not a parsed media url.
        String str2 = this.fragment.url;
        if (str2 != null) {
            // The login preview is offered only when the url contains
            // "instagram". A null input url skips it.
            z = StringsKt.contains(str2, "instagram", false);
        } else {
            z = false;
        }
        // The newly returned dialog replaces fragment.loginDialog, and the previous one is passed
        // in to the call.
        if (z) {
            UrlDownloadFragment urlDownloadFragment2 = this.fragment;
            urlDownloadFragment2.loginDialog = MainDialogs.INSTANCE.showLoginPreviewDialog(urlDownloadFragment2.getContext(), new LoginRequestListener(this), this.fragment.loginDialog);
        }
        Activity lifecycleActivity = this.fragment.getLifecycleActivity();
        // The no-result toast follows even when the login preview was just shown, as long as the
        // activity is neither finishing nor destroyed.
        if (lifecycleActivity == null || lifecycleActivity.isFinishing() || lifecycleActivity.isDestroyed()) {
            i = 0;
        }
        if (i != 0) {
            Toast.makeText(lifecycleActivity, R.string.str_analyse_no, 0).show();
        }
    }
}
