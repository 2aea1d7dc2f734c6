package app.request;

import com.obsavel.videodownload.base.BaseStoragePermissionFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds one download request until run() is called. The fragment is weakly held, so a pending
 * callback does not keep it alive.
 */
public final class PermissionCallback implements Runnable {

    public final WeakReference<BaseStoragePermissionFragment> fragmentRef;

    public final Object payload;
    // 0: payload is a single URL, 1: payload is a list of URLs
    public final int kind;

    public PermissionCallback(BaseStoragePermissionFragment fragment, String downloadUrl) {
        kind = 0;
        payload = downloadUrl;
        fragmentRef = new WeakReference<>(fragment);
    }

    public PermissionCallback(BaseStoragePermissionFragment fragment, List<String> downloadUrls) {
        kind = 1;
        payload = downloadUrls;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void run() {
        BaseStoragePermissionFragment fragment;
        switch (kind) {
            case 0:
                // If the fragment has been collected, the request is dropped.
                fragment = fragmentRef.get();
                if (fragment != null) fragment.onDownloadRequested((String) payload);
                break;
            // Any kind other than 0 is treated as a list.
            default:
                fragment = fragmentRef.get();
                if (fragment != null) fragment.onDownloadsRequested((List<String>) payload);
                break;
        }
    }
}
