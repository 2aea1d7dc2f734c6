/*
 * Handles a DownloadTaskHolder result for UrlDownloadFragment. It dismisses the loading dialog
 * and, when the holder has a non-empty url list, clears the clipboard and pendingUrl. It then
 * downloads only the first url: downloadMediaBean is reset to one WrapVideoFileData for that url,
 * with caption and label from tasksData, and the download goes through StoragePermissionHelper.
 * With a null or empty url list, only the dialog is dismissed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.Observer;

import app.ad.Logger;
import app.media.DebugConfig;
import app.request.StoragePermissionHelper;

import download.data.DownloadTaskHolder;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import java.util.ArrayList;

public final class UrlListObserver<T> implements Observer {
    public final UrlDownloadFragment fragment;

    public UrlListObserver(UrlDownloadFragment urlDownloadFragment) {
        this.fragment = urlDownloadFragment;
    }

    @Override
    public void onChanged(Object o) {
        // The holder must be non-null; only its urls list is null-checked below.
        DownloadTaskHolder downloadTaskHolder = (DownloadTaskHolder) o;
        Object systemService;
        UrlDownloadFragment urlDownloadFragment = this.fragment;
        Dialog dialog = urlDownloadFragment.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null or empty url list skips everything below, leaving the clipboard, pendingUrl and
        // the media list untouched.
        if (downloadTaskHolder.urls != null && !downloadTaskHolder.urls.isEmpty()) {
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
                    // API 28 and above can clear the clip directly; older versions reset the
                    // primary clip and then overwrite it with empty text.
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
            // pendingUrl is cleared only when a url was found, unlike the reels path, which clears
            // it unconditionally.
            this.fragment.pendingUrl = null;
            // Example: urls [a, b, c] puts only a into both this list and the media list; b and c
            // are not downloaded.
            ArrayList arrayList = new ArrayList();
            arrayList.add(downloadTaskHolder.urls.get(0));
            // isAnalysing is cleared before the permission check runs, whatever its outcome.
            this.fragment.isAnalysing = false;
            this.fragment.downloadMediaBean.getMediaBeanList().clear();
            WrapVideoFileData wrapVideoFileData = new WrapVideoFileData();
            wrapVideoFileData.path = downloadTaskHolder.urls.get(0);
            ((ArrayList) this.fragment.downloadMediaBean.getMediaBeanList()).add(wrapVideoFileData);
            // tasksData must be non-null here, since its caption and label are read directly.
            this.fragment.downloadMediaBean.setCaptionText(downloadTaskHolder.tasksData.caption);
            this.fragment.downloadMediaBean.setLabel(downloadTaskHolder.tasksData.label);
            StoragePermissionHelper.downloadFilesWithPermissionCheck(this.fragment, arrayList);
        }
    }
}
