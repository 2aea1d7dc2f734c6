package app.request;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.videodownload.base.BaseStoragePermissionFragment;

import java.util.Arrays;
import java.util.List;

public final class StoragePermissionHelper {
    public static final String[] storagePermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static m9.a_2 permissionCallback;
    public static final String[] readPermissions =  {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] downloadPermissions =  {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static m9.a_2 downloadCallback;

    /**
     * With permission already held, the downloads start at once. Otherwise the request is parked
     * in downloadCallback and permission is asked for with request code 4.
     */
    public static final void downloadFilesWithPermissionCheck(BaseStoragePermissionFragment ref, List<String> downloadUrls) {
        k.a_2.f(ref, "$this$downloadFilesWithPermissionCheck");
        k.a_2.f(downloadUrls, "downloadUrls");
        FragmentActivity act = ref.requireActivity();
        if (m9.b_2.a(act, Arrays.copyOf(downloadPermissions, downloadPermissions.length))) {
            ref.onDownloadsRequested(downloadUrls);
        } else {
            // There is only one static slot, so a second call before the result replaces the
            // earlier request.
            downloadCallback = new PermissionCallback(ref, downloadUrls);
            ref.requestPermissions(downloadPermissions, 4);
        }
    }

    /**
     * No callback is stored here, and request code 5 keeps this result apart from the download
     * request.
     */
    public static final void readDbDataWithPermissionCheck(BaseStoragePermissionFragment ref) {
        k.a_2.f(ref, "$this$readDbDataWithPermissionCheck");
        if (m9.b_2.a(ref.requireActivity(), Arrays.copyOf(readPermissions, readPermissions.length))) {
            ref.onPermissionGranted();
        } else {
            ref.requestPermissions(readPermissions, 5);
        }
    }
}
