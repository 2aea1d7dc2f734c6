/*
 * Starts UserDetailActivity for user bob (pk 1002) with Alice's cookie and session stored, then
 * waits for the story fragment's highlight tray to load from the StubServer. It clicks the first
 * tray item through the adapter's own listener and checks that this records an intent for
 * UserStoryReelsDetailActivity. That intent is replayed to build the detail screen, whose loaded
 * items and title are then checked.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.network.OutsideHost;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.StubServer;

/** A highlight tapped on a profile opens its detail screen, which loads that highlight's items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class HighlightJobsTest {

    @Before
    public void setUp() {
        // Set before any activity starts, so the profile and highlight requests go to the
        // StubServer.
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("video_download_info", 0).edit()
                .putString("current_user_cookie", "sessionid=sess-alice; ds_user_id=1001")
                .putLong("current_user_id", 1001).commit();
        context.getSharedPreferences("Pref", 0).edit().putString("session_id", "sess-alice").commit();
    }

    @Test
    public void tappedHighlightOpensDetailWithItsItems() throws Exception {
        User bob = new User();
        bob.setPk(1002);
        bob.setUsername("bob");
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("key_user_detail", bob);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
        // The story fragment is expected at index 1 of getFragments; the cast fails if another
        // fragment sits there.
        UserStoryFragment story = (UserStoryFragment) activity.getFragments().get(1);
        // The tray loads asynchronously, so this polls until exactly one highlight has arrived.
        UserDetailJobsTest.waitFor(() -> story.trayEdges.size() == 1);

        // Calls the adapter's listener directly for position 0 instead of touching a row view.
        story.trayAdapter.getOnItemClickListener().onItemClick(story.trayAdapter, story.getView(), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserStoryReelsDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric only records started activities, so the recorded intent is fed to a new
        // controller to build the detail screen.
        UserStoryReelsDetailActivity detail = Robolectric.buildActivity(UserStoryReelsDetailActivity.class, opened).setup().get();
        UserDetailJobsTest.waitFor(() -> detail.mediaItems.size() == 1);
        assertEquals(1, detail.mediaItems.size());
        // The detail title shows the name of the highlight that was loaded.
        assertEquals("Trips", ((TextView) detail.findViewById(R.id.tvHighLightReelsDetailFullName)).getText().toString());
    }
}
