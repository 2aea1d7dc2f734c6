package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.request.StoragePermissionHelper;

import com.obsavel.maincomponent.base.MostBaseActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends MostBaseActivity {

    /**
     * Asks for the storage permission when it is not held yet; the answer arrives in
     * onRequestPermissionsResult with request code 2.
     */
    public void checkStoragePermission() {
        for (String permission : StoragePermissionHelper.storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, StoragePermissionHelper.storagePermissions, 2);
                return;
            }
        }
    }
}
