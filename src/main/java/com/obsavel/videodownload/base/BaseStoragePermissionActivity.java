/*
 * Base activity that reacts to storage permission results for three request codes and opens the
 * download database. For codes 0 and 1 only a refusal is handled: if the system says no rationale
 * should be shown, a toast tip appears, otherwise onPermissionDenied runs. Code 2 also handles
 * success by calling onPermissionGranted, which by default prepares the database; subclasses can
 * override the two non-final hooks.
 */
package com.obsavel.videodownload.base;

import android.annotation.SuppressLint;
import android.widget.Toast;

import app.ad.Logger;
import app.download2.DownloadDatabaseHelper;
import app.media.DebugConfig;
import app.request.StoragePermissionHelper;

import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

public class BaseStoragePermissionActivity extends BaseActivity {

    /**
     * Default grant handler; an override that does not call super skips prepareDatabase.
     */
    public void onPermissionGranted() {
        prepareDatabase();
    }

    /**
     * 初始化数据库
     */
    public final void prepareDatabase() {
        try {
            // A throw from getInstance is treated as "not yet initialised", so the catch performs
            // the one-time setup.
            DownloadDatabaseHelper.getInstance();
        } catch (Exception e) {
            // Sets up the helper with this activity, file name file.db and version 5; later calls
            // find the instance and skip this branch.
            DownloadDatabaseHelper.init(this, "file.db", 5);
            String error = e.toString();

            if (DebugConfig.debug && error != null) {
                Logger.log(error);
            }
        }
    }

    /**
     * Show a message asking the user to open the storage permission.
     */
    public final void showStoragePermissionTip() {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        Toast.makeText(this, R.string.string_permission_open_storage_tip, Toast.LENGTH_SHORT).show();
    }

    public void onPermissionDenied() {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 0, 1 and 2 map to the storagePermissions, downloadPermissions and
        // readPermissions arrays of StoragePermissionHelper; other codes are ignored.
        switch (requestCode) {
            case 0:
                // Check if the only required permission has been granted
                if (!PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    // False here means the system will not show a rationale, so the user is
                    // pointed to the permission with a toast instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissionHelper.storagePermissions)) {
                        showStoragePermissionTip();
                    } else {
                        onPermissionDenied();
                    }
                }
                break;
            case 1:
                // Check if the only required permission has been granted
                if (!PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissionHelper.downloadPermissions)) {
                        showStoragePermissionTip();
                    } else {
                        onPermissionDenied();
                    }
                }
                break;
            case 2:
                // Check if the only required permission has been granted
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    onPermissionGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissionHelper.readPermissions)) {
                        showStoragePermissionTip();
                    } else {
                        onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

}
