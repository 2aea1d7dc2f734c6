/*
 * Keeps a ViewPager in step with tab selection on the play screen. It logs one analytics event per
 * known tab and posts a bus event on every selection.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import app.story.ui.EventPoster;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment;

public final class PlayTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

    public final PlayFragment fragment;

    public PlayTabSelectedListener(PlayFragment fragment, ViewPager viewPager) {
        super(viewPager);
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The superclass call switches the ViewPager to the selected tab's page; without it the
        // tabs and pages would drift apart.
        super.onTabSelected(tab);
        int position = tab.getPosition();
        // Position 0 logs the player event, 2 video, 3 image, 4 audio and 1 favorites; any other
        // position logs nothing.
        if (position == 0 || position == 2 || position == 3 || position == 4) {
            if (position == 0) {
                Analytics.with(this.fragment.getContext()).logEvent("HOME_CLICK_PLAYER", "play页点击player");
            } else if (position != 2) {
                if (position == 3) {
                    Analytics.with(this.fragment.getContext()).logEvent("play页点击image_tab", "play页点击image_tab");
                } else if (position == 4) {
                    Analytics.with(this.fragment.getContext()).logEvent("play页点击audio_tab", "play页点击audio_tab");
                }
            } else {
                Analytics.with(this.fragment.getContext()).logEvent("play页点击video_tab", "play页点击video_tab");
            }
        } else if (position == 1) {
            Analytics.with(this.fragment.getContext()).logEvent("HOME_CLICK_MyFavorite", "play页点击MyFavorite");
        }
        // Event 10028 is posted on the default EventBus for every selection, including positions
        // that logged no analytics event.
        EventPoster.post(10028, null, org.greenrobot.eventbus.EventBus.getDefault());
    }
}
