/*
 * Runs storage actions for a fragment only once WRITE_EXTERNAL_STORAGE is held. When it is
 * granted, the fragment method is called at once; otherwise the system permission request starts
 * with a request code of its own.
 */
package app.request;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.videodownload.base.BaseStoragePermissionFragment;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper {
    public static final String[] storagePermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static Runnable permissionCallback;
    public static final String[] readPermissions =  {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] downloadPermissions =  {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds only the most recent denied download request, since a second denied call replaces the
     * first before it runs.
     */
    public static Runnable downloadCallback;

    public static final void downloadFilesWithPermissionCheck(BaseStoragePermissionFragment ref, List<String> downloadUrls) {
        Intrinsics.checkNotNullParameter(ref, "$this$downloadFilesWithPermissionCheck");
        Intrinsics.checkNotNullParameter(downloadUrls, "downloadUrls");
        FragmentActivity act = ref.requireActivity();
        // Arrays.copyOf gives the varargs check a fresh array, so the shared static array itself
        // is not handed over.
        if (PermissionUtils.hasSelfPermissions(act, Arrays.copyOf(downloadPermissions, downloadPermissions.length))) {
            ref.onDownloadsRequested(downloadUrls);
        } else {
            downloadCallback = new PermissionCallback(ref, downloadUrls);
            // Code 4 marks the download request and 5 the read request when the fragment receives
            // the permission result.
            ref.requestPermissions(downloadPermissions, 4);
        }
    }

    public static final void readDbDataWithPermissionCheck(BaseStoragePermissionFragment ref) {
        Intrinsics.checkNotNullParameter(ref, "$this$readDbDataWithPermissionCheck");
        if (PermissionUtils.hasSelfPermissions(ref.requireActivity(), Arrays.copyOf(readPermissions, readPermissions.length))) {
            ref.onPermissionGranted();
        } else {
            ref.requestPermissions(readPermissions, 5);
        }
    }
}
