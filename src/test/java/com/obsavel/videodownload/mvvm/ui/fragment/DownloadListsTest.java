/*
 * Tests for the favourites, finished-downloads and downloading lists, reading a freshly
 * initialised file.db and the fake media provider. setUp resets the database helper, installs
 * MediaStoreForLists and adds one real 16-byte clip; the clip's content URI serves as the stored
 * path of a file that exists. Each test inserts rows through DownloadDao, attaches a fragment to
 * the bare host activity from PlayerListsTest, and polls with that class's waitFor. Rows whose
 * path has no media row or file stand for vanished files, which the lists are expected to drop.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static com.obsavel.videodownload.mvvm.ui.fragment.PlayerListsTest.host;
import static com.obsavel.videodownload.mvvm.ui.fragment.PlayerListsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.app.VideoDownApplication;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import storysaver.ins.fb.twitter.videodownloader.R;

/** Favourites and the downloads screen lists (in progress, finished), read from file.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class DownloadListsTest {

    /**
     * Gives each test a fresh directory, deleted after the test, to hold the clip and the paths of
     * the missing files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Content URI of the one clip that exists. Rows pointing anywhere else represent files that
     * have gone.
     */
    private String clipUri;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the static helper left by an earlier test before init opens file.db at version 5
        // for this one.
        DownloadDatabaseHelper.instance = null;
        DownloadDatabaseHelper.init(context, "file.db", 5);
        MediaStoreForLists.install();
        // The modified time is given in seconds, as addVideo expects.
        clipUri = MediaStoreForLists.addVideo(tmp.getRoot(), "clip.mp4", 1700000000L).toString();
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists as soon as this returns.
     */
    private static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void favouriteListShowsStarredFilesAndTheStarRemovesOne() throws Exception {
        assertEquals(1, DownloadDao.addFavorite(clipUri));
        // The second favourite points at a file that was never written and has no media row.
        DownloadDao.addFavorite(new File(tmp.getRoot(), "gone.mp4").getPath());
        FavoriteFragment favorites = show(new FavoriteFragment());
        waitFor(() -> favorites.favoriteList.size() == 1);
        assertEquals("clip.mp4", favorites.favoriteList.get(0).name);
        // the row of the vanished file was purged
        assertEquals(0, DownloadDao.queryFirstInt("select count(*) from favorite_info where file_path like '%gone.mp4'", null));

        RecyclerView rv = list(favorites, R.id.rvRecyclerView);
        // Measuring and laying out with fixed bounds makes the RecyclerView bind its rows. Without
        // this layout pass, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Clicking the star on the first row removes that favourite from both the list and
        // favorite_info.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivItemMyFavoriteCollection).performClick();
        waitFor(() -> favorites.favoriteList.isEmpty());
        assertTrue(favorites.favoriteList.isEmpty());
        assertEquals(0, DownloadDao.queryFirstInt("select count(*) from favorite_info", null));
    }

    @Test
    public void recordListShowsFinishedDownloadsAndDropsVanishedFiles() throws Exception {
        String sql = "insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from) values(?,?,?,?,?,?)";
        // download_type 1 with current_offset equal to total_length (16 of 16) is a finished
        // download. The next row's URI asks for media id 99, which the fake provider has no row
        // for.
        DownloadDao.execute(sql, new Object[]{clipUri, "http://127.0.0.1/clip.mp4", 1, 16, 16, "ins"});
        DownloadDao.execute(sql, new Object[]{"content://media/external/video/media/99", "http://127.0.0.1/x.mp4", 1, 16, 16, "ins"});
        DownloadRecordFragment records = show(new DownloadRecordFragment());
        waitFor(() -> records.datas.size() == 1);
        assertEquals("clip.mp4", records.datas.get(0).getVideoFileData().name);
        // Loading the list deleted the vanished row from file_info, leaving only the clip.
        assertEquals(1, DownloadDao.queryFirstInt("select count(*) from file_info", null));
        RecyclerView rv = list(records, R.id.rvHistory);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvItemName);
        assertEquals("clip.mp4", name.getText().toString());
    }

    @Test
    public void recordsHiddenBehindTheDownloadingTabStayOutOfSelectAllAndDeleteAfterAResume() throws Exception {
        DownloadDao.execute("insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from) values(?,?,?,?,?,?)",
                new Object[]{clipUri, "http://127.0.0.1/clip.mp4", 1, 16, 16, "ins"});
        // tabPos 1 opens the screen on the finished-downloads tab.
        ActivityController<DownloadInfoActivity> screen = Robolectric.buildActivity(DownloadInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadInfoActivity.class).putExtra("tabPos", 1)).setup();
        DownloadInfoFragment info = (DownloadInfoFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        DownloadRecordFragment records = (DownloadRecordFragment) info.getChildFragmentManager().findFragmentByTag("DownloadRecordFragment");
        waitFor(() -> records.datas.size() == 1);
        ((TabLayout) screen.get().findViewById(R.id.tbLDownloadInfo)).getTabAt(0).select();
        waitFor(records::isHidden);
        // A pause and resume cycle runs the resume path while the records fragment is hidden.
        screen.pause().resume();
        // Takes the latest dialog before posting the two events. assertSame then shows that the
        // hidden records fragment opened no new dialog in response to them.
        Dialog asked = ShadowDialog.getLatestDialog();
        EventBus.getDefault().post(new MyEvent(10009, null));
        EventBus.getDefault().post(new MyEvent(10010, null));
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadingListShowsRunningBeforeFailedTasks() throws Exception {
        String sql = "insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from) values(?,?,?,?,?,?)";
        // Three rows: bad.mp4 (type 2, 0 of 100) is inserted first, run.mp4 (type 0, 50 of 100)
        // second, and the finished clip third. The list should hold only the first two, with the
        // running task placed before the failed one.
        DownloadDao.execute(sql, new Object[]{new File(tmp.getRoot(), "bad.mp4").getPath(), "http://127.0.0.1/bad.mp4", 2, 0, 100, "ins"});
        DownloadDao.execute(sql, new Object[]{new File(tmp.getRoot(), "run.mp4").getPath(), "http://127.0.0.1/run.mp4", 0, 50, 100, "ins"});
        DownloadDao.execute(sql, new Object[]{clipUri, "http://127.0.0.1/clip.mp4", 1, 16, 16, "ins"});
        DownloadingFragment downloading = show(new DownloadingFragment());
        waitFor(() -> downloading.datas.size() == 2);
        assertEquals(2, downloading.datas.size());
        assertEquals("run.mp4", downloading.datas.get(0).getFile().getName());
        assertEquals(2, downloading.datas.get(1).getDownloadType());
        RecyclerView rv = list(downloading, R.id.rvDownloading);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView progress = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvItemProgress);
        // The progress text of the running row shows a "/" between its two amounts.
        assertTrue(progress.getText().toString().contains("/"));
    }
}
