/*
 * Handles the two choices of the download dialog for a FacebookFragment page described by a
 * FacebookUrlBean. A download click records whether the audio row was used. It then either hands
 * the URL to the fragment at once or, lacking storage permissions, parks a PermissionCallback in
 * StoragePermissionHelper and asks for them. A watch choice wraps the URL and the caption's
 * hashtags into one video item and opens the player activity with it.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.request.PermissionCallback;
import app.request.StoragePermissionHelper;
import app.ad.Logger;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import download.data.FacebookUrlBean;

import permissions.dispatcher.PermissionUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.dialog.MainDialogs;

public final class FacebookActionListener implements MainDialogs.DownloadListener {
    public final FacebookFragment fragment;
    public final FacebookUrlBean info;

    @Override // app.dialog.MainDialogs.DownloadListener
    public void onDownloadClick(View view, String str) {
        // A null or empty URL does nothing: no flag change and no permission request.
        if (!(str == null || str.length() == 0)) {
            // The audio row sets useEmptyTag and any other view clears it. This happens before
            // the permission check, so the flag holds while a request is pending.
            this.fragment.useEmptyTag = view.getId() == R.id.rlDialogFacebookDownloadAudio;
            FacebookFragment facebookFragment = this.fragment;
            FragmentActivity activity = facebookFragment.requireActivity();
            String[] permissions = StoragePermissionHelper.storagePermissions;
            if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
                facebookFragment.onDownloadRequested(str);
            } else {
                // The callback goes into a static field of StoragePermissionHelper and is set
                // before the request, so a second pending request replaces the first one's
                // callback.
                StoragePermissionHelper.permissionCallback = new PermissionCallback(facebookFragment, str);
                facebookFragment.requestPermissions(permissions, 3);
            }
        }
    }

    @Override // app.dialog.MainDialogs.DownloadListener
    public void onDownloadSelected(String str) {
        String sb;
        boolean z;
        WrapVideoFileData wrapVideoFileData = new WrapVideoFileData();
        wrapVideoFileData.path = str;
        wrapVideoFileData.type = "video";
        // The caption comes from info.description. When it is null or empty, postLabel is left unset.
        String postCaption = this.info.description;
        wrapVideoFileData.postCaption = postCaption;
        if (postCaption == null || postCaption.length() == 0) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            String postCaption2 = wrapVideoFileData.postCaption;
            // A space is appended so the lazy pattern, which runs from # up to the next space,
            // also catches a hashtag at the end; for "Nice #cat #dog" the label becomes "#cat #dog
            // " with a trailing space.
            String obj = TextUtils.concat(postCaption2, " ").toString();
            // collect every hashtag of the caption
            Matcher matcher = Pattern.compile("#.*? ").matcher(obj);
            sb = "";
            while (matcher.find()) {
                sb = new StringBuilder().append(sb).append(matcher.group()).toString();
            }
            wrapVideoFileData.postLabel = sb;
        }
        // The player gets a one-item list holding only this URL.
        ArrayList<VideoFileData> arrayList = new ArrayList<>();
        arrayList.add(wrapVideoFileData);
        VideoPhotoActivity.start(this.fragment.getLifecycleActivity(), arrayList, ShareTarget.DEFAULT);
        String str2 = this.fragment.TAG;
        String message = "-------------watch:" + str;
        if (DebugConfig.debugEnabled && message != null) {
            Logger.log(message);
        }
        // The analytics event is logged after the player start call, on every call of this method.
        Analytics.getInstance(this.fragment.getLifecycleActivity()).logEvent("HOME_FACEBOOK_CLICK_WATCH", "facebook界面点击观看");
    }

    public FacebookActionListener(FacebookFragment facebookFragment, FacebookUrlBean facebookUrlBean) {
        this.fragment = facebookFragment;
        this.info = facebookUrlBean;
    }
}
