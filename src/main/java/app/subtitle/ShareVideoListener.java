/*
 * Click handler that shares the current video and then closes the shared popup. A non-null
 * videoUri is shared as it is. Otherwise a non-empty videoPath is shared as a parsed content Uri
 * when it starts with "content", or as a File in any other case.
 */
package app.subtitle;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.VideoFragment.VideoFragmentHolderImpl;

import java.io.File;

import app.download.ShareUtils;

public final class ShareVideoListener implements View.OnClickListener {

    public final PopupHolder.VideoFragmentHolder holder;

    public ShareVideoListener(PopupHolder.VideoFragmentHolder videoFragmentHolder) {
        this.holder = videoFragmentHolder;
    }

    public final void onClick(View view) {
        // The holder must be a VideoFragmentHolderImpl, or this cast throws.
        VideoFragmentHolderImpl holderImpl = (VideoFragmentHolderImpl) this.holder;
        VideoFragment fragment = holderImpl.fragment;
        if (fragment.videoUri != null) {
            ShareUtils.shareUri(fragment.getLifecycleActivity(), holderImpl.fragment.videoUri, "video/*", "share");
        } else {
            FragmentActivity lifecycleActivity = fragment.getLifecycleActivity();
            String videoPath = holderImpl.fragment.videoPath;
            int flag = ShareUtils.DEFAULT_FLAG;
            if (!TextUtils.isEmpty(videoPath)) {
                // Paths beginning with "content" are treated as content URIs, not as file paths.
                if (videoPath.startsWith("content")) {
                    Uri uri = UriUtils.parseUri(videoPath);
                    // If parsing returns null, nothing is shared, but the popup is still dismissed
                    // below.
                    if (uri != null) {
                        ShareUtils.shareUri(lifecycleActivity, uri, "video/*", "share");
                    }
                } else {
                    ShareUtils.shareFile(lifecycleActivity, new File(videoPath), "video/*", "share");
                }
            }
        }
        // The popup is closed on every path, including an empty videoPath where nothing was
        // shared.
        PopupWindow popupWindow = PopupHolder.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
