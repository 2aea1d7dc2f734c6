/*
 * Tests for the home tab. HomeFragment is hosted in a bare activity; its story tray loads followed
 * users from the stub server, and the sort dialog stores story_sort_type, passes it to the
 * following page and reloads the tray in the new order. setUp signs in alice as in the other
 * stub-server tests and keeps the preferences handle so the stored sort type can be read back.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.OutsideHost;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.StubServer;

/** Home tab: the story tray loads from the server, and the sort dialog stores story_sort_type and reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class HomeStorySortTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        prefs.edit().putString("current_user_cookie", "sessionid=sess-alice; ds_user_id=1001")
                .putLong("current_user_id", 1001).commit();
        context.getSharedPreferences("Pref", 0).edit().putString("session_id", "sess-alice").commit();
    }

    /**
     * Sets an AppCompat theme before setup, because AppCompat views in the fragment need it when
     * they inflate.
     */
    static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /**
     * Unlike the other waitFor helpers, each round here runs every task due on the main looper,
     * then sleeps 20 ms so network threads can deliver their results. It gives up silently after
     * 500 rounds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static List<String> names(List<User> users) {
        List<String> out = new ArrayList<>();
        for (User user : users) {
            out.add(user.getUsername());
        }
        return out;
    }

    @Test
    public void sortDialogStoresTheTypeAndReloadsTheTrayInThatOrder() throws Exception {
        AppCompatActivity activity = host();
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        HomeStoryFragment tray = (HomeStoryFragment) home.fragments.get(0);
        waitFor(() -> tray.users.size() == 2);
        // With no stored sort type, the stub's tray arrives as carol then bob.
        assertEquals(Arrays.asList("carol", "bob"), names(tray.users));

        home.findCachedViewById(R.id.ivHomeSort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the blogger-name row and confirms it with OK; this choice is stored as 2.
        dialog.findViewById(R.id.rlBloggerName).performClick();
        dialog.findViewById(R.id.tvStorySortOk).performClick();

        assertEquals(2, prefs.getInt("story_sort_type", 0));
        assertEquals(2, ((FollowingFragment) home.fragments.get(1)).sortType);
        // The tray reloads asynchronously, so the test waits until the order flips to bob then
        // carol.
        waitFor(() -> names(tray.users).equals(Arrays.asList("bob", "carol")));
        assertEquals(Arrays.asList("bob", "carol"), names(tray.users));
    }
}
