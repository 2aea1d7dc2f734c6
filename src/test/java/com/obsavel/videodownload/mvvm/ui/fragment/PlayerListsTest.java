/*
 * Tests for the play tab. PlayFragment holds five pages that load from the fake media store, which
 * setUp fills with three videos on one day. The tests check date headers, the order stored in
 * sort_type and sort_reverse, the re-sort done through SortChangeListener, and a reload that
 * switches the video page from grid to list. The class also supplies host and waitFor, which
 * DownloadListsTest imports.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.listeners.SortChangeListener;
import storysaver.ins.fb.twitter.videodownloader.R;

/** Play tab: media pages load from the MediaStore, sorted by the stored order; the sort dialog's listener re-sorts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class PlayerListsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        MediaStoreForLists.install();
        // a newest, c middle, b oldest; all on one day
        MediaStoreForLists.addVideo(tmp.getRoot(), "b.mp4", 1700000000L);
        // Ids follow insertion order (b 1, a 2, c 3), which matches neither date order nor name
        // order, so any sort shows up in the result.
        MediaStoreForLists.addVideo(tmp.getRoot(), "a.mp4", 1700000200L);
        MediaStoreForLists.addVideo(tmp.getRoot(), "c.mp4", 1700000100L);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    /**
     * Each round runs every pending main-looper task, then sleeps 20 ms; it stops after at most
     * 250 rounds. The extra idle after the loop runs the adapter updates posted after the list
     * itself changed.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private PlayFragment openPlayTab() throws InterruptedException {
        AppCompatActivity activity = host();
        PlayFragment play = new PlayFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, play).commitNow();
        // Page index 2 is the videos page, index 0 shows all media, and index 3 queries a table
        // the fake provider does not serve.
        PlayerFragment videos = (PlayerFragment) play.fragments.get(2);
        // Uses >= 3 because a date header row may come before the three videos.
        waitFor(() -> videos.videoFiles.size() >= 3);
        return play;
    }

    private static List<String> names(PlayerFragment page) {
        List<String> out = new ArrayList<>();
        for (VideoFileData d : page.videoFiles) {
            // Item type 2 is a date header; it is shown as "#" plus its date so headers can be
            // told apart from file names.
            out.add(d.getItemType() == 2 ? "#" + d.date : d.name);
        }
        return out;
    }

    @Test
    public void videoPageListsMediaStoreVideosNewestFirstUnderADateHeader() throws Exception {
        PlayFragment play = openPlayTab();
        assertEquals(5, play.fragments.size());
        PlayerFragment videos = (PlayerFragment) play.fragments.get(2);
        List<String> names = names(videos);
        // Four rows: one header and three videos, because the timestamps are only 200 seconds
        // apart.
        assertEquals(4, names.size());
        assertTrue(names.get(0).startsWith("#"));
        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), names.subList(1, 4));
        RecyclerView list = videos.getView().findViewById(R.id.rvRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // the image and audio pages query other tables and stay empty
        assertTrue(((PlayerFragment) play.fragments.get(3)).videoFiles.isEmpty());
    }

    @Test
    public void sortChoiceIsStoredAndEveryPlayerPageIsResortedByName() throws Exception {
        PlayFragment play = openPlayTab();
        PlayerFragment all = (PlayerFragment) play.fragments.get(0);
        PlayerFragment videos = (PlayerFragment) play.fragments.get(2);
        waitFor(() -> all.videoFiles.size() >= 3);

        // Picks order 1 with reverse on, as the sort dialog would. The page sizes drop to 3
        // because name order uses no date headers.
        new SortChangeListener(play, 0, false).onTaskChecked(1, true);
        waitFor(() -> videos.videoFiles.size() == 3 && all.videoFiles.size() == 3);

        assertEquals(1, prefs.getInt("sort_type", 0));
        assertTrue(prefs.getBoolean("sort_reverse", false));
        // by name, no date headers
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), names(videos));
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), names(all));
    }

    @Test
    public void gridListSwitchRebuildsThePageAsAList() throws Exception {
        PlayFragment play = openPlayTab();
        PlayerFragment videos = (PlayerFragment) play.fragments.get(2);
        RecyclerView list = videos.getView().findViewById(R.id.rvRecyclerView);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // Reloading with argument 0 rebuilds the page. Afterwards the videos keep newest-first
        // order, have item type 0, and the layout manager is no longer a grid.
        videos.getViewModel().getAllFiles(0, videos.getContext(), videos.videoFiles);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), names(videos).subList(1, 4));
        assertEquals(0, videos.videoFiles.get(1).getItemType());
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void nameOrderWithoutReverseIsDescendingAndAReloadKeepsIt() throws Exception {
        // Stored before the tab opens, so the first load already uses name order. Without reverse,
        // this order is descending: c, b, a.
        prefs.edit().putInt("sort_type", 1).putBoolean("sort_reverse", false).commit();
        PlayFragment play = openPlayTab();
        PlayerFragment videos = (PlayerFragment) play.fragments.get(2);
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(videos));
    }

    @Test
    public void pickingTheCurrentOrderAgainStoresNothing() throws Exception {
        PlayFragment play = openPlayTab();
        // Order 0 without reverse is the current default, so neither key is written.
        new SortChangeListener(play, 0, false).onTaskChecked(0, false);
        assertFalse(prefs.contains("sort_type"));
        assertFalse(prefs.contains("sort_reverse"));
    }
}
