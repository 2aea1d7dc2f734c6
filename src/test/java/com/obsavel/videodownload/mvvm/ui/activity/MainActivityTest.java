/*
 * Boots the whole application under AppStartTest.ManifestProvidersRunner and drives MainActivity
 * through the splash start, Firebase topic set-up, the offer to resume an unfinished download,
 * menu actions on the download records, the reward listener and the sort dialog. Process state is
 * reset before and after the class and after every test, because the application keeps static
 * singletons such as the downloader, the database helper and Firebase that would otherwise carry
 * into the next test. Work that ends on background threads is awaited by loops that alternate
 * idling the main looper with short real sleeps. Each loop is bounded by a count, so a failure
 * ends in an assertion rather than a hang.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.download.DownloadTaskFactory;
import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.liulishuo.okdownload.DownloadTask;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.MediaStoreForLists;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import com.obsavel.videodownload.app.AppStartTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;
import org.greenrobot.eventbus.EventBus;
import com.obsavel.maincomponent.event.MyEvent;

import java.io.File;
import java.time.Duration;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ads.RewardEarnedListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import storysaver.ins.fb.twitter.videodownloader.R;
import utils.SystemUtility;

/** The app starts through the splash into the main screen; its menu and events. */
@RunWith(AppStartTest.ManifestProvidersRunner.class)
public class MainActivityTest {

    /**
     * The app's main preferences file, where the screen keeps topics, reward credits and the sort
     * choice.
     */
    private SharedPreferences prefs;
    /**
     * Controller of the main screen a test started; tearDown dereferences it, so each test here
     * starts the screen through startMain.
     */
    private ActivityController<MainActivity> main;

    /**
     * Both annotations, so the reset also runs once before the first test and once after the last.
     */
    @BeforeClass
    @AfterClass
    public static void freshProcess() throws Exception {
        AppStartTest.freshProcess();
    }

    /** The next test's application sets up its own downloader. */
    @After
    public void tearDown() throws Exception {
        // a live main screen would go on taking the events of the next test
        main.pause().stop().destroy();
        // Runs after destroy, so the torn-down screen no longer holds on to the state being
        // discarded.
        AppStartTest.freshProcess();
        // the next test's application sets up its own Firebase app, with the topic queue in its own storage
        FirebaseApp.clearInstancesForTest();
        // Clearing Firebase's static weak reference to its topics store makes the next Firebase
        // app build a new store over its own preferences instead of reusing the one bound to the
        // discarded application.
        Field topics = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        topics.setAccessible(true);
        topics.set(null, null);
    }

    @Before
    public void setUp() {
        // Storage permissions are granted before any screen starts, so start-up code that checks
        // them goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    /**
     * Moves the main looper's clock forward by ms and runs what became due, so delayed posts fire
     * without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds the screen from the intent (null lets Robolectric supply a default one) and runs it
     * to resumed. It then gives posted start-up work 100 ms of looper time and keeps the
     * controller in main for tearDown.
     */
    private MainActivity startMain(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(100);
        return main.get();
    }

    @Test
    public void launcherStartsSplashThenMainOnUrlTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 600 ms of looper time is enough for the splash to start the next screen and finish
        // itself.
        idle(600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ViewPager pager = startMain(next).findViewById(R.id.viewPagerMainActivity);
        // Four pages, and the pager opens on index 2.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // the Play tab's click turns the pager to its page
        TabLayout tabs = main.get().findViewById(R.id.tabLayoutMainActivity);
        // Clicking the tab's view rather than selecting the tab goes through the click listener
        // wired to the TabLayout.
        tabs.getTabAt(0).view.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void startSetsUpFirebaseAndSubscribesItsTopics() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        startMain(null);
        assertEquals(FirebaseApp.DEFAULT_APP_NAME, FirebaseApp.getInstance().getName());
        String lang = SystemUtility.getLanguage(app);
        // the blank language topic stays as the code writes it; the version tag is computed from 1.0.6
        assertEquals("", prefs.getString("topic_lang", null));
        assertEquals(lang, prefs.getString("topic_lang_country", null));
        assertEquals(1000000, prefs.getInt("topic_version", 0));
        // Firebase queues each subscription it takes before it reaches its server
        SharedPreferences queue = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        // Firebase writes the queue from its own thread, so this waits up to 200 rounds of 10 ms
        // looper time plus a 10 ms sleep for the version entry, then checks whatever is there.
        for (int i = 0; i < 200 && !queue.getString("topic_operation_queue", "").contains("S!1000000"); i++) {
            idle(10);
            Thread.sleep(10);
        }
        String queued = queue.getString("topic_operation_queue", "");
        // Passing queued as the message shows the real queue contents when a topic is missing.
        assertTrue(queued, queued.contains("S!" + lang) && queued.contains("S!1000000"));
    }

    @Test
    public void unfinishedDownloadIsOfferedAndContinued() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Dropping the static instance makes init open the database in this test's application
        // instead of reusing one from an earlier test.
        DownloadDatabaseHelper.instance = null;
        DownloadDatabaseHelper.init(app, "file.db", 5);
        File file = new File(app.getFilesDir(), "clip.mp4");
        // Offset and length are 0, and the url points at the loopback address; the task is
        // cancelled below, so nothing depends on the fetch.
        DownloadDao.execute("insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from) values(?,?,?,?,?,?)",
                new Object[]{file.getPath(), "http://127.0.0.1:9/clip.mp4", 0, 0, 0, "ins"});
        startMain(null);
        Dialog offer = null;
        // Start-up may show several dialogs; the offer is the one holding the continue button, and
        // the last such dialog is taken.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.btnDownloadContinue) != null) offer = d;
        }
        offer.findViewById(R.id.btnDownloadContinue).performClick();
        // DownloadTaskFactory.tasks records the tasks the factory built; the first is the resumed
        // record, named from its stored path.
        DownloadTask task = DownloadTaskFactory.tasks.get(0);
        assertEquals("clip.mp4", task.getFilename());
        assertTrue(task.getListener() != null);
        // Continuing also starts DownloadObserveService through the application.
        assertEquals(DownloadObserveService.class.getName(),
                shadowOf((android.app.Application) app).getNextStartedService().getComponent().getClassName());
        // The cancelled call still winds down on OkDownload's dispatcher thread, hence the wait
        // below.
        task.cancel();
        // the download thread ends before the next test's application sets up its own downloader
        DownloadDispatcher dispatcher = OkDownload.with().downloadDispatcher();
        Field running = DownloadDispatcher.class.getDeclaredField("runningAsyncCalls");
        Field flying = DownloadDispatcher.class.getDeclaredField("flyingCanceledAsyncCallCount");
        running.setAccessible(true);
        flying.setAccessible(true);
        // Polls up to 1000 times at 10 ms, about 10 s, for the dispatcher's private running list
        // to empty and its in-flight cancel count to reach zero. Both are read while holding the
        // dispatcher's monitor so they are seen together. If neither happens the loop just ends.
        for (int i = 0; i < 1000; i++) {
            synchronized (dispatcher) {
                if (((List<?>) running.get(dispatcher)).isEmpty() && ((AtomicInteger) flying.get(dispatcher)).get() == 0) break;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void selectAllThenDeleteFromTheMenuRemoveTheRecordsAndTheirFiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadDatabaseHelper.instance = null;
        DownloadDatabaseHelper.init(app, "file.db", 5);
        // Afterwards addVideo creates each named file in the app's files directory and returns a
        // media-store URI for it; the last asserts check those files are gone.
        MediaStoreForLists.install();
        // records are kept as media store URIs from Android 10 on
        String sql = "insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from) values(?,?,?,?,?,?)";
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            String uri = MediaStoreForLists.addVideo(app.getFilesDir(), name, 1700000000L).toString();
            DownloadDao.execute(sql, new Object[]{uri, "http://127.0.0.1/" + name, 1, 16, 16, "ins"});
        }
        MainActivity activity = startMain(null);
        // The record fragment lives in a separate FragmentActivity, yet the main screen's menu
        // actions change its datas, as the asserts below show.
        DownloadRecordFragment records = new DownloadRecordFragment();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, records).commitNow();
        // The list loads off the main thread; up to 200 rounds wait for both records.
        for (int i = 0; i < 200 && records.datas.size() < 2; i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals(2, records.datas.size());

        // a record that lands after select-all reloads the list, which drops the selection
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_select_all));
        String c = MediaStoreForLists.addVideo(app.getFilesDir(), "c.mp4", 1700000000L).toString();
        DownloadDao.execute(sql, new Object[]{c, "http://127.0.0.1/c.mp4", 1, 16, 16, "ins"});
        // Posting a MyEvent with tag 10015 makes the fragment reload, and the loop below waits for
        // the third row.
        EventBus.getDefault().post(new MyEvent(10015, null));
        for (int i = 0; i < 200 && records.datas.size() < 3; i++) {
            idle(20);
            Thread.sleep(10);
        }
        // With the selection dropped, delete opens no new dialog, so the latest dialog stays the
        // one captured here.
        Dialog asked = ShadowDialog.getLatestDialog();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_delete));
        assertSame(asked, ShadowDialog.getLatestDialog());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_select_all));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_delete));
        // tvYes confirms; the rows, their database entries and all three files are removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        for (int i = 0; i < 200 && !records.datas.isEmpty(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(records.datas.isEmpty());
        assertEquals(0, DownloadDao.queryFirstInt("select count(*) from file_info", null));
        assertFalse(new File(app.getFilesDir(), "a.mp4").exists());
        assertFalse(new File(app.getFilesDir(), "b.mp4").exists());
        assertFalse(new File(app.getFilesDir(), "c.mp4").exists());
    }

    @Test
    public void earnedRewardAddsTwoCredits() {
        MainActivity activity = startMain(null);
        // Measured against the stored starting value, so the check does not assume the count
        // begins at zero.
        int credits = prefs.getInt("reward_times", 0);
        new RewardEarnedListener(null, activity).onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        });
        assertEquals(credits + 2, prefs.getInt("reward_times", 0));
    }

    @Test
    public void sortDialogStoresChoiceThroughSortChangeListener() {
        // commit writes synchronously, fixing a known start state of sort type 0, not reversed.
        prefs.edit().putInt("sort_type", 0).putBoolean("sort_reverse", false).commit();
        MainActivity activity = startMain(null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_sort_list));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing name order, toggling reverse and confirming stores sort type 1 with reverse on.
        dialog.findViewById(R.id.rlSortByName).performClick();
        dialog.findViewById(R.id.llDialogReverse).performClick();
        dialog.findViewById(R.id.tvSortOk).performClick();
        idle(100);
        assertEquals(1, prefs.getInt("sort_type", 0));
        assertTrue(prefs.getBoolean("sort_reverse", false));
    }
}
