/*
 * Switches the download info fragment between its in-progress and record child views when a tab is
 * selected, and broadcasts which tab was chosen.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;

import app.story.ui.EventPoster;

public final class DownloadTabListener implements TabLayout.OnTabSelectedListener {
    public final DownloadInfoFragment fragment;

    public DownloadTabListener(DownloadInfoFragment downloadInfoFragment) {
        this.fragment = downloadInfoFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Shows the child fragment of the selected tab and posts its position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Position 0 shows the downloading list and position 1 shows the records; any other
        // position leaves the child view unchanged but still posts the event.
        if (position != 0) {
            if (position == 1) {
                this.fragment.showChildFragment("DownloadRecordFragment");
            }
        } else {
            this.fragment.showChildFragment("DownloadingFragment");
        }
        Bundle bundle = new Bundle();
        // Subscribers read the selected index from the bundle under tabPos.
        bundle.putInt("tabPos", tab.getPosition());
        EventPoster.post(10025, bundle, org.greenrobot.eventbus.EventBus.getDefault());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
