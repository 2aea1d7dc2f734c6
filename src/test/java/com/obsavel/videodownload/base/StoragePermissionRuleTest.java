/*
 * Drives the storage-permission result handling of the base activity and base fragment by calling
 * onRequestPermissionsResult directly, with no system dialog, and checks the side effects on
 * shared static state. setUp clears DownloadDatabaseHelper.instance and builds a fresh activity,
 * so each test starts with no database helper. The fragment test instead seeds
 * StoragePermissionHelper.permissionCallback with the fragment and a URL, and expects that
 * callback to be used once and then cleared.
 */
package com.obsavel.videodownload.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.pm.PackageManager;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.download2.DownloadDatabaseHelper;
import app.request.PermissionCallback;
import app.request.StoragePermissionHelper;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * The storage permission results of the base screens: code 2 prepares the download database or
 * shows the tip; a granted code 3 resumes the download parked by a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class StoragePermissionRuleTest {
    /**
     * A one-permission array passed as the permissions argument; each grant-results array below
     * holds one entry that matches it by index.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A subclass with no overrides, so the tests exercise only the inherited result handling.
     */
    public static class StorageActivity extends BaseStoragePermissionActivity {
    }

    public static class StorageFragment extends BaseStoragePermissionFragment {
        /**
         * Records, in order, each URL the base fragment hands to onDownloadRequested, so a test
         * can check it arrived exactly once.
         */
        final List<String> requested = new ArrayList<>();

        @Override
        public void onDownloadRequested(String downloadUrl) {
            requested.add(downloadUrl);
        }
    }

    private StorageActivity activity;

    @Before
    public void setUp() {
        // The helper is a static singleton; resetting it keeps a database made by an earlier test
        // from deciding the null check in the refused case.
        DownloadDatabaseHelper.instance = null;
        activity = Robolectric.buildActivity(StorageActivity.class).setup().get();
    }

    @Test
    public void grantedStoragePreparesTheDownloadDatabase() throws Exception {
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("file.db", DownloadDatabaseHelper.getInstance().getDatabaseName());
    }

    @Test
    public void refusedStorageShowsTheTipAndLeavesTheDatabase() {
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.string_permission_open_storage_tip), ShadowToast.getTextOfLatestToast());
        // A refused grant must not create the helper, so the static stays null after the reset in
        // setUp.
        assertNull(DownloadDatabaseHelper.instance);
    }

    @Test
    public void grantedCode3ResumesTheParkedDownloadOnce() {
        StorageFragment fragment = new StorageFragment();
        // Parks a download: the callback holds the fragment and the URL, and it must be cleared
        // after delivery so a later grant cannot resume it again.
        StoragePermissionHelper.permissionCallback = new PermissionCallback(fragment, "http://127.0.0.1/v.mp4");
        fragment.onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, fragment.requested.size());
        assertEquals("http://127.0.0.1/v.mp4", fragment.requested.get(0));
        assertNull(StoragePermissionHelper.permissionCallback);
    }
}
