/*
 * Base fragment that turns permission results into actions and opens the download database. Codes
 * 3 and 4 run the Runnable parked in StoragePermissionHelper.permissionCallback or
 * downloadCallback when every permission is granted, call onPermissionDenied otherwise, and clear
 * that field either way so a later result cannot replay it. Code 5 calls onPermissionGranted or
 * onPermissionDenied. The download hooks and onPermissionGranted only prepare the database by
 * default.
 */
package com.obsavel.videodownload.base;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.ad.Logger;
import app.download2.DownloadDatabaseHelper;
import app.media.DebugConfig;
import app.request.StoragePermissionHelper;

import com.obsavel.maincomponent.base.BaseFragment;

import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class BaseStoragePermissionFragment extends BaseFragment {
    /**
     * Both download hooks ignore their URLs here and only make sure the database exists;
     * subclasses override them to act on the URLs.
     */
    public void onDownloadRequested(@NonNull String downloadUrl) {
        prepareDatabase();
    }

    public void onDownloadsRequested(@NonNull List<String> downloadUrls) {
        prepareDatabase();
    }

    public void onPermissionGranted() {
        prepareDatabase();
    }


    /**
     * 初始化数据库
     */
    public final void prepareDatabase() {
        try {
            // A throw from getInstance means the helper is not set up yet, so the catch
            // initialises it with getContext(), file.db and version 5.
            DownloadDatabaseHelper.getInstance();
        } catch (Exception e) {
            DownloadDatabaseHelper.init(getContext(), "file.db", 5);
            String error = e.toString();

            if (DebugConfig.debug && error != null) {
                Logger.log(error);
            }
        }
    }

    public void onPermissionDenied() {
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    Runnable storageRequest = StoragePermissionHelper.permissionCallback;
                    if (storageRequest != null) {
                        storageRequest.run();
                    }
                } else {
                    onPermissionDenied();
                }
                // 处理完后清除挂起的请求
                StoragePermissionHelper.permissionCallback = null;
                break;
            // Same flow as code 3 but for the download callback, which is likewise cleared after
            // the result.
            case 4:
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    Runnable downloadRequest = StoragePermissionHelper.downloadCallback;
                    if (downloadRequest != null) {
                        downloadRequest.run();
                    }
                } else {
                    onPermissionDenied();
                }
                StoragePermissionHelper.downloadCallback = null;
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    onPermissionGranted();
                } else {
                    onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onViewDestroyCleanup();
    }

    /**
     * Empty hook run from onDestroyView after super, for subclasses to release view-bound state.
     */
    public void onViewDestroyCleanup() {

    }
}
