/*
 * Tests for the user profile screen. They open bob's profile (pk 1002) while alice (1001, set in
 * setUp) is signed in, and check that the feed, story, highlight and IGTV pages each load
 * stub-server data for bob. openBob builds the activity and blocks until all four counts are
 * reached, so each test starts from fully loaded pages. The second test drives batch selection
 * through the toolbar buttons. waitFor is package-visible and is also used by
 * SearchTagSaveJobsTest.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.network.OutsideHost;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.StubServer;

/** User profile: the feed, story, highlight and IGTV pages load for the user shown; batch selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class UserDetailJobsTest {

    @Before
    public void setUp() {
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("video_download_info", 0).edit()
                .putString("current_user_cookie", "sessionid=sess-alice; ds_user_id=1001")
                .putLong("current_user_id", 1001).commit();
        context.getSharedPreferences("Pref", 0).edit().putString("session_id", "sess-alice").commit();
    }

    /**
     * Checks the condition before each round, so it returns at once if the condition already
     * holds. Each round runs the main-looper tasks due within the next 20 ms, then sleeps 20 ms of
     * real time so background network threads can post their results. After 500 rounds it returns
     * without throwing, and a timeout then shows up as a failed assertion in the caller.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private UserDetailActivity openBob() throws InterruptedException {
        User bob = new User();
        bob.setPk(1002);
        bob.setUsername("bob");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("key_user_detail", bob);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // getFragments() keeps the pager order: 0 feed, 1 story, 2 IGTV.
        UserStoryFragment story = (UserStoryFragment) activity.getFragments().get(1);
        UserIGTVFragment igtv = (UserIGTVFragment) activity.getFragments().get(2);
        UserFeedFragment feed = (UserFeedFragment) activity.getFragments().get(0);
        // The story page holds both the stories (storyItems) and the highlight tray (trayEdges),
        // so both are awaited.
        waitFor(() -> feed.items.size() == 1 && story.storyItems.size() == 2 && story.trayEdges.size() == 1 && igtv.edges.size() == 3);
        return activity;
    }

    @Test
    public void profilePagesLoadTheUsersFeedStoriesHighlightsAndIgtv() throws Exception {
        UserDetailActivity activity = openBob();
        assertEquals(1, ((UserFeedFragment) activity.getFragments().get(0)).items.size());
        UserStoryFragment story = (UserStoryFragment) activity.getFragments().get(1);
        assertEquals(2, story.storyItems.size());
        assertEquals(1, story.trayEdges.size());
        assertEquals(3, ((UserIGTVFragment) activity.getFragments().get(2)).edges.size());
    }

    @Test
    public void chooseSelectsEveryItemOfThePageThenClearsThemAndBackLeavesBatchMode() throws Exception {
        UserDetailActivity activity = openBob();
        ((CustomViewPager) activity.findViewById(R.id.viewPagerUserDetailActivity)).setCurrentItem(1, false);
        UserStoryFragment story = (UserStoryFragment) activity.getFragments().get(1);
        // The download button puts the current page into batch mode and reveals the choose button.
        activity.findViewById(R.id.ibUserDetailDownload).performClick();
        assertTrue(story.isBatchMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ibUserDetailChoose).getVisibility());

        // The first click on choose selects every story item (two here) and marks the button
        // selected; the second click clears the selection.
        activity.findViewById(R.id.ibUserDetailChoose).performClick();
        assertEquals(2, story.selectedMedia.size());
        for (ReelsMediaItem item : story.storyItems) {
            assertTrue(item.isSelected());
        }
        assertTrue(activity.findViewById(R.id.ibUserDetailChoose).isSelected());

        activity.findViewById(R.id.ibUserDetailChoose).performClick();
        assertEquals(0, story.selectedMedia.size());

        // While batch mode is on, back only leaves batch mode and does not finish the activity.
        activity.onBackPressed();
        assertFalse(story.isBatchMode());
        assertFalse(activity.isFinishing());
    }
}
