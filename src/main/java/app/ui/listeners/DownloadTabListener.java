package app.ui.listeners;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;

import app.story.ui.EventPoster;

public final class DownloadTabListener implements TabLayout.d_2 {
    public final DownloadInfoFragment fragment;

    public DownloadTabListener(DownloadInfoFragment downloadInfoFragment) {
        this.fragment = downloadInfoFragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    /**
     * Shows the child fragment of the selected tab and posts its position.
     */
    @Override
    public void b(TabLayout.g_2 tab) {
        int position = tab.d;
        // Positions other than 0 and 1 switch nothing but are still posted below.
        if (position != 0) {
            if (position == 1) {
                this.fragment.showChildFragment("DownloadRecordFragment");
            }
        } else {
            this.fragment.showChildFragment("DownloadingFragment");
        }
        // Event 10025 carries the position under tabPos for every selection.
        Bundle bundle = new Bundle();
        bundle.putInt("tabPos", tab.d);
        EventPoster.post(10025, bundle, org.greenrobot.eventbus.a_2.b());
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }
}
