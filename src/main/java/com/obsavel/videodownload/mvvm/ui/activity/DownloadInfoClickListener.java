/*
 * Click handler that starts DownloadInfoActivity with a "tabPos" extra of 0 from the activity held
 * by the host. If that activity is null, the intent is built but nothing is started.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

// Opens the download list on its first tab.
public final class DownloadInfoClickListener implements View.OnClickListener {
    public final MainActivityHost host;

    @Override
    public final void onClick(View view) {
        Context context = this.host.activity;
        Intent intent = new Intent(context, DownloadInfoActivity.class);
        intent.putExtra("tabPos", 0);
        // startActivity needs a Context, so a null host activity makes the click a no-op.
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public DownloadInfoClickListener(MainActivityHost host) {
        this.host = host;
    }
}
