/*
 * Handles pull-to-refresh on the download record screen. It reads saved records through the
 * storage permission helper and logs a refresh event.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.Analytics;
import app.request.StoragePermissionHelper;

import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;

public final class DownloadRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DownloadRecordFragment fragment;

    public DownloadRecordRefreshListener(DownloadRecordFragment downloadRecordFragment) {
        this.fragment = downloadRecordFragment;
    }

    @Override
    public final void onRefresh() {
        // Reading goes through the permission helper instead of being called directly. The event
        // below is logged on every refresh, once that call returns.
        StoragePermissionHelper.readDbDataWithPermissionCheck(this.fragment);
        Analytics.with(this.fragment.getLifecycleActivity()).logEvent("HISTORY_CLICK_REFRESH", "历史界面下拉刷新");
    }
}
