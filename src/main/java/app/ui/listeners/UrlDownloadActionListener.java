/*
 * Handles the two choices of the download dialog for a UrlDownloadFragment page described by a
 * FacebookUrlBean. A download click records the chosen quality on the fragment and logs a start
 * event. It then rebuilds the fragment's downloadMediaBean with the URL, caption and hashtag label
 * and hands the URL to StoragePermissionHelper.downloadFilesWithPermissionCheck. A watch choice
 * wraps the URL and the caption's hashtags into one video item and opens the player activity with
 * it.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;
import app.request.StoragePermissionHelper;
import app.ad.Logger;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import download.data.FacebookUrlBean;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.dialog.MainDialogs;

public final class UrlDownloadActionListener implements MainDialogs.DownloadListener {
    public final UrlDownloadFragment fragment;
    public final FacebookUrlBean info;

    @Override // app.dialog.MainDialogs.DownloadListener
    public void onDownloadClick(View view, String str) {
        String str2;
        boolean z = true;
        // A null or empty URL skips all state changes, but the debug log at the end still runs.
        if (!TextUtils.isEmpty(str)) {
            UrlDownloadFragment urlDownloadFragment = this.fragment;
            int id = view.getId();
            String str3 = "";
            // The clicked row picks the quality label: the audio row gives "voice" and sets
            // isAudioDownload, the HD and SD rows give "HD" and "SD", any other view gives an
            // empty label, and every case but audio clears isAudioDownload.
            if (id != R.id.rlDialogFacebookDownloadAudio) {
                if (id != R.id.rlDialogFacebookDownloadHd) {
                    if (id != R.id.rlDialogFacebookDownloadSd) {
                        this.fragment.isAudioDownload = false;
                        str2 = "";
                    } else {
                        this.fragment.isAudioDownload = false;
                        str2 = "SD";
                    }
                } else {
                    this.fragment.isAudioDownload = false;
                    str2 = "HD";
                }
            } else {
                this.fragment.isAudioDownload = true;
                str2 = "voice";
            }
            urlDownloadFragment.downloadQuality = str2;
            if (str != null) {
                if (this.fragment.eventPrefix.length() <= 0) {
                    z = false;
                }
                // The event is logged only when eventPrefix and downloadQuality are both
                // non-empty; a prefix "url" with quality "HD" gives the event
                // "url_with_HD_download_start".
                if (z && this.fragment.downloadQuality.length() > 0) {
                    Analytics.getInstance(this.fragment.getContext()).logEvent(this.fragment.eventPrefix + "_with_" + this.fragment.downloadQuality + "_download_start", "");
                }
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(str);
                VideoFileData wrapVideoFileData = new WrapVideoFileData();
                wrapVideoFileData.path = str;
                // The media list is cleared and refilled with only this URL, so the bean describes
                // one file per download click.
                this.fragment.downloadMediaBean.getMediaBeanList().clear();
                List<WrapVideoFileData> mediaBeanList = this.fragment.downloadMediaBean.getMediaBeanList();
                ((ArrayList) mediaBeanList).add(wrapVideoFileData);
                // The caption is replaced on every click, but the label is set only for a
                // non-empty caption, so with an empty caption the label keeps its earlier value.
                this.fragment.downloadMediaBean.setCaptionText(this.info.description);
                String captionText = this.fragment.downloadMediaBean.getCaptionText();
                if (!(captionText == null || captionText.length() == 0)) {
                    DownloadMediaBean downloadMediaBean = this.fragment.downloadMediaBean;
                    String captionText2 = downloadMediaBean.getCaptionText();
                    Objects.requireNonNull(captionText2);
                    // The appended space lets the lazy pattern catch a final hashtag; "Go #a #b"
                    // yields the label "#a #b ".
                    String obj = TextUtils.concat(captionText2, " ").toString();
                    // collect every hashtag of the caption
                    Matcher matcher = Pattern.compile("#.*? ").matcher(obj);
                    while (matcher.find()) {
                        str3 = new StringBuilder(str3).append(matcher.group()).toString();
                    }
                    downloadMediaBean.setLabel(str3);
                }
                // The bean is filled before this call, which is passed the fragment and a one-item
                // URL list.
                StoragePermissionHelper.downloadFilesWithPermissionCheck(this.fragment, arrayList);
            }
        }
        String str4 = this.fragment.TAG;
        String message = "-------------download:" + str;
        if (DebugConfig.debugEnabled && message != null) {
            Logger.log(message);
        }
    }

    @Override // app.dialog.MainDialogs.DownloadListener
    public void onDownloadSelected(String str) {
        String sb;
        boolean z;
        WrapVideoFileData wrapVideoFileData = new WrapVideoFileData();
        wrapVideoFileData.path = str;
        wrapVideoFileData.type = "video";
        String postCaption = this.info.description;
        wrapVideoFileData.postCaption = postCaption;
        if (postCaption == null || postCaption.length() == 0) {
            z = true;
        } else {
            z = false;
        }
        // Unlike onDownloadClick, this writes caption and label onto the item itself and leaves
        // the fragment's downloadMediaBean untouched.
        if (!z) {
            String postCaption2 = wrapVideoFileData.postCaption;
            String obj = TextUtils.concat(postCaption2, " ").toString();
            Matcher matcher = Pattern.compile("#.*? ").matcher(obj);
            sb = "";
            while (matcher.find()) {
                sb = new StringBuilder(sb).append(matcher.group()).toString();
            }
            wrapVideoFileData.postLabel = sb;
        }
        ArrayList<VideoFileData> arrayList = new ArrayList<>();
        arrayList.add(wrapVideoFileData);
        // Opens the player with a one-item list, then writes debug output and logs an analytics
        // event.
        VideoPhotoActivity.start(this.fragment.getLifecycleActivity(), arrayList, ShareTarget.DEFAULT);
        String str2 = this.fragment.TAG;
        String message = "-------------watch:" + str;
        if (DebugConfig.debugEnabled && message != null) {
            Logger.log(message);
        }
        Analytics.getInstance(this.fragment.getLifecycleActivity()).logEvent("HOME_FACEBOOK_CLICK_WATCH", "url界面点击观看");
    }

    public UrlDownloadActionListener(UrlDownloadFragment urlDownloadFragment, FacebookUrlBean facebookUrlBean) {
        this.fragment = urlDownloadFragment;
        this.info = facebookUrlBean;
    }
}
