package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;

/**
 * The context DownloadInfoClickListener opens the download list from.
 */
public final class MainActivityHost {
    public final Context activity;

    public MainActivityHost(Context activity) {
        this.activity = activity;
    }
}
