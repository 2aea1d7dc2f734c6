/*
 * Runs real downloads end to end. A MockWebServer answers every URL, OkDownload fetches through
 * OkHttp, and DownloadTaskFactory with VideoPhotoDownloadListener writes files and file_info rows.
 * Each test enqueues work, then waitUntil polls file_info until enough rows reach a download_type,
 * idling the main looper so callbacks posted there run. The running and maxRunning counters are
 * shared with the server's threads and record how many slow downloads overlapped. setUp resets the
 * database, save folder and static task list; tearDown cancels leftovers and restores the limit of
 * 3.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import com.liulishuo.okdownload.OkDownload;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import app.download2.DownloadEntity;
import app.media.PrefsUtils;
import com.liulishuo.okdownload.DownloadTask;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DownloadTaskFactory's enqueue calls through OkDownload to files and file_info rows,
 * the parallel limit, resumed rows, and the notification service watching the finished files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class DownloadEngineTest {
    private MockWebServer server;
    /**
     * Number of slow GET requests being served at this moment; atomic because the server answers
     * on its own threads.
     */
    private final AtomicInteger running = new AtomicInteger();
    /**
     * Highest value running has reached; accumulateAndGet with Math::max keeps the peak even when
     * two threads update at once.
     */
    private final AtomicInteger maxRunning = new AtomicInteger();
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path containing "missing" gets a 404, which the failing-URL test expects to
                // end as download_type 2.
                if (request.getPath().contains("missing")) return new MockResponse().setResponseCode(404);
                // The body names the requested path, so a saved file shows which URL it came from:
                // "/instagram/a.jpg" gives "media:/instagram/a.jpg".
                String body = "media:" + request.getPath();
                // Only GETs of slow paths are delayed and counted; counting a HEAD probe for the
                // same file would inflate the overlap.
                if (request.getPath().contains("slow") && !"HEAD".equals(request.getMethod())) {
                    int now = running.incrementAndGet();
                    maxRunning.accumulateAndGet(now, Math::max);
                    try {
                        // Holding each slow body for 400 ms makes downloads that are allowed to
                        // run together actually overlap.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag instead of dropping it, so the thread can
                        // still be stopped when the server shuts down.
                        Thread.currentThread().interrupt();
                    }
                    running.decrementAndGet();
                }
                // a HEAD answer carries the length but no body, as a real server sends it
                if ("HEAD".equals(request.getMethod())) return new MockResponse().setHeader("Content-Length", body.length());
                return new MockResponse().setBody(new Buffer().writeUtf8(body));
            }
        });
        // Port 0 lets the system pick a free port; server.url builds URLs against it.
        server.start(0);
        // OkDownload accepts its singleton once per process and throws IllegalArgumentException
        // after that, so later tests keep the first instance.
        try {
            // as ForInsApplication does at start
            OkDownload.setSingletonInstance(new OkDownload.Builder(RuntimeEnvironment.getApplication())
                    .connectionFactory(new com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection.Factory()).build());
        } catch (IllegalArgumentException alreadySet) {
        }
        // Drops the static helper from an earlier test before init opens file.db again.
        DownloadDatabaseHelper.instance = null;
        DownloadDatabaseHelper.init(RuntimeEnvironment.getApplication(), "file.db", 5);
        // The save folder is created up front because OkDownload writes the files into it.
        dir = new File(StoragePaths.INSTANCE.getSavePath());
        dir.mkdirs();
        // OkDownload checks the free space before it writes; Robolectric's StatFs reports none
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
        // The task list is static; it is cleared so the resumed-rows test can count exactly the
        // tasks it adds.
        DownloadTaskFactory.tasks.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Cancels downloads still queued or running so they cannot write rows after this test
        // ends.
        OkDownload.with().downloadDispatcher().cancelAll();
        // Restores 3, the default read for max_download_task, after the parallel test lowered the
        // limit.
        DownloadTaskFactory.instance.setMaxRunningTasks(3);
        server.shutdown();
    }

    /**
     * Waits up to 200 passes of 50 ms, about ten seconds, for the first int returned by sql to
     * reach count, idling the main looper each pass. It then idles 20 more times at 20 ms so work
     * posted after the last row update also runs. It never fails on a timeout; the assertion after
     * it does.
     */
    private void waitUntil(String sql, int count) throws InterruptedException {
        for (int i = 0; i < 200 && DownloadDao.queryFirstInt(sql, null) < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Copies a stream into a byte array in 4096-byte reads until read returns -1.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    @Test
    public void twoQueuedUrlsEndAsNamedFilesMarkedDoneWithCaption() throws Exception {
        // One bean carries two media URLs that share its caption and label; the caption is
        // expected in post_info for both rows.
        DownloadMediaBean bean = new DownloadMediaBean();
        bean.setCaptionText("my caption");
        bean.setLabel("#tag");
        for (String name : new String[]{"/instagram/a.jpg", "/instagram/b.mp4"}) {
            WrapVideoFileData d = new WrapVideoFileData();
            d.path = server.url(name).toString();
            bean.getMediaBeanList().add(d);
        }
        DownloadTaskFactory.instance.enqueueMedia(Collections.singletonList(bean), dir.getPath(),
                new VideoPhotoDownloadListener(ShareTarget.FEED, null), null);
        // In these tests download_type 1 marks a finished download.
        waitUntil("select count(*) from file_info where download_type=1", 2);

        assertEquals(2, DownloadDao.queryFirstInt("select count(*) from file_info where download_type=1", null));
        // on API 29+ the finished file moves out of the save folder into the media store (DCIM/1NewStorySaver)
        assertEquals(0, dir.list().length);
        // Ordered by download_url, so a.jpg comes first and names[0] must be the jpg.
        Cursor rows = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                "select file_path, download_url from file_info where download_type=1 order by download_url", null);
        String[] names = new String[2];
        for (int i = 0; rows.moveToNext(); i++) {
            // file_path holds a content URI here, so the display name and bytes are read through
            // the ContentResolver.
            Uri uri = Uri.parse(rows.getString(0));
            ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
            Cursor m = resolver.query(uri, new String[]{"_display_name"}, null, null, null);
            m.moveToFirst();
            names[i] = m.getString(0);
            m.close();
            try (InputStream in = resolver.openInputStream(uri)) {
                assertEquals("media:" + Uri.parse(rows.getString(1)).getPath(), new String(readAll(in), "UTF-8"));
            }
        }
        rows.close();
        // Expected name: a 14-digit timestamp, the source, a counter, then the URL's extension,
        // for example "<14 digits>_instagram_5.jpg".
        assertTrue(names[0], names[0].matches("\\d{14}_instagram_\\d+\\.jpg"));
        assertTrue(names[1], names[1].matches("\\d{14}_instagram_\\d+\\.mp4"));
        Cursor c = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                "select p.caption from file_info f join post_info p on f.post_id = p.id", null);
        // Both rows carry a post_id that joins to a post_info row holding the bean's caption.
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("my caption", c.getString(0));
        c.close();
    }

    @Test
    public void noMoreTasksRunAtOnceThanMaxDownloadTask() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Stores a limit of 2; the next call reads it back with a default of 3, the same read used
        // when the app resumes.
        PrefsUtils.putInt(app, "max_download_task", 2);
        // as MainActivity.onResume applies the stored setting
        DownloadTaskFactory.instance.setMaxRunningTasks(
                app.getSharedPreferences("video_download_info", 0).getInt("max_download_task", 3));
        List<String> urls = new ArrayList<>();
        // Five slow URLs take 400 ms each, so with a limit of 2 the peak must be exactly 2. That
        // shows downloads overlapped and never exceeded the limit.
        for (int i = 0; i < 5; i++) urls.add(server.url("/fb/slow" + i + ".mp4").toString());
        DownloadTaskFactory.instance.enqueueUrls(urls, dir.getPath(), new VideoPhotoDownloadListener(ShareTarget.URL_FB, null));
        waitUntil("select count(*) from file_info where download_type=1", 5);

        assertEquals(5, DownloadDao.queryFirstInt("select count(*) from file_info where download_type=1", null));
        assertEquals(2, maxRunning.get());
    }

    @Test
    public void unfinishedRowsAreRebuiltIntoTasksAndFinish() throws Exception {
        // rows left by an earlier run: one done, one queued and one failed, each with its source;
        // the queued one was continued before and carries the key the download listener stores
        String done = new File(dir, "old_done.mp4").getPath();
        String queued = new File(dir, "old_queued.mp4").getPath();
        String failed = new File(dir, "old_failed.jpg").getPath();
        // current_offset and total_length are 0, so there is no partial progress to resume.
        // download_type 1, -1 and 2 are the done, queued and failed states these tests use.
        String sql = "insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from) values(?,?,?,?,?,?)";
        DownloadDao.execute(sql, new Object[]{done, server.url("/instagram/d.mp4").toString(), 1, 0, 0, "ins"});
        DownloadDao.execute(sql, new Object[]{queued, server.url("/fb/q.mp4").toString(), -1, 0, 0, "video_photo_data_from_enum_url_fb"});
        DownloadDao.execute(sql, new Object[]{failed, server.url("/instagram/f.jpg").toString(), 2, 0, 0, "ins_cover"});

        // as MainActivity.onResume rebuilds them and the continue dialog gives each its source's listener
        List<DownloadEntity> rows = DownloadDao.queryDownloads("select * from file_info", null);
        assertEquals(3, rows.size());
        for (DownloadEntity row : rows) {
            // Finished rows are skipped, so only the queued and failed rows become tasks.
            if (row.getDownloadType() == 1) continue;
            DownloadTask.Builder builder = new DownloadTask.Builder(row.getDownloadUrl(), row.getFile().getParent(), row.getFile().getName());
            builder.setMinIntervalMillisCallbackProcess(3000);
            // With pass-if-completed off, OkDownload fetches again even if it already records the
            // file as complete. One connection keeps each download a single stream.
            builder.setPassIfAlreadyCompleted(false);
            builder.setConnectionCount(1);
            DownloadTask task = builder.build();
            // The static list is expected to hold exactly these two rebuilt tasks.
            DownloadTaskFactory.tasks.add(task);
            VideoPhotoDownloadListener listener = DownloadTaskFactory.instance.createListener(row);
            // createListener maps download_from to a ShareTarget: the url_fb source gives URL_FB,
            // and ins_cover is expected to give URL_INS.
            assertEquals(row.getFile().getPath().equals(queued) ? ShareTarget.URL_FB : ShareTarget.URL_INS, listener.photoDataType);
            task.enqueue(listener);
        }
        assertEquals(2, DownloadTaskFactory.tasks.size());
        waitUntil("select count(*) from file_info where download_type=1", 3);

        assertEquals(3, DownloadDao.queryFirstInt("select count(*) from file_info where download_type=1", null));
        // No row remains queued or failed, so the failed row was retried and finished along with
        // the queued one.
        assertEquals(0, DownloadDao.queryFirstInt("select count(*) from file_info where download_type<>1", null));
        // the continued row keeps its source
        assertEquals(1, DownloadDao.queryFirstInt("select count(*) from file_info where download_from='video_photo_data_from_enum_url_fb'", null));
    }

    @Test
    public void observeServicePostsOneNotificationPerFinishedFileAndStops() throws Exception {
        // Starts the service as the system would: onCreate, then onStartCommand with no flags and
        // start id 1.
        ServiceController<DownloadObserveService> controller =
                Robolectric.buildService(DownloadObserveService.class).create().startCommand(0, 1);
        DownloadObserveService service = controller.get();
        DownloadMediaBean bean = new DownloadMediaBean();
        for (String name : new String[]{"/instagram/n1.mp4", "/instagram/n2.mp4"}) {
            WrapVideoFileData d = new WrapVideoFileData();
            d.path = server.url(name).toString();
            bean.getMediaBeanList().add(d);
        }
        DownloadTaskFactory.instance.enqueueMedia(Collections.singletonList(bean), dir.getPath(),
                new VideoPhotoDownloadListener(ShareTarget.FEED, null), null);
        waitUntil("select count(*) from file_info where download_type=1", 2);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        // The id is read through the Kotlin companion object's getter.
        int first = DownloadObserveService.Companion.getForegroundNotificationId();
        // the first finished file takes over the foreground id, the next one gets its own
        assertNotNull(notifications.getNotification(first));
        assertNotNull(notifications.getNotification(first + 1));
        // Exactly two notifications, one per finished file, with no separate foreground
        // notification left over.
        assertEquals(2, notifications.size());
        // After the last file is handled, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // the finished files' notifications outlast the service
        assertNotNull(notifications.getNotification(first));
    }

    @Test
    public void failingUrlEndsMarkedFailed() throws Exception {
        DownloadTaskFactory.instance.enqueueUrls(Collections.singletonList(server.url("/fb/missing.mp4").toString()),
                dir.getPath(), new VideoPhotoDownloadListener(ShareTarget.FB, null));
        // Type 2 marks the failure; the type-1 count of 0 rules out the 404 answer being saved as
        // a finished file.
        waitUntil("select count(*) from file_info where download_type=2", 1);
        assertEquals(1, DownloadDao.queryFirstInt("select count(*) from file_info where download_type=2", null));
        assertEquals(0, DownloadDao.queryFirstInt("select count(*) from file_info where download_type=1", null));
    }

    @Test
    public void fileNameRules() {
        // The counter inside buildFileName carries across calls, so each name's number is one more
        // than the last, whatever value it starts from.
        DownloadTaskFactory f = DownloadTaskFactory.instance;
        // The query string is expected to be ignored when the extension is taken, giving .jpg;
        // this host maps to "facebook".
        String a = f.buildFileName("https://x.fbcdn.net/v/abc.jpg?x=1", null);
        // A path with no extension gets .mp4, and this host maps to "twitter".
        String b = f.buildFileName("https://pbs.twimg.com/media/clip", null);
        assertTrue(a, a.matches("\\d{14}_facebook_\\d+\\.jpg"));
        assertTrue(b, b.matches("\\d{14}_twitter_\\d+\\.mp4"));
        // Extracts the counter between the last underscore and the dot: "..._facebook_12.jpg"
        // gives 12.
        int na = Integer.parseInt(a.replaceAll(".*_(\\d+)\\..*", "$1"));
        int nb = Integer.parseInt(b.replaceAll(".*_(\\d+)\\..*", "$1"));
        assertEquals(na + 1, nb);
        // A non-null second argument overrides the URL's extension, so v.xyz with "png" ends in
        // .png. The "tiktok" path segment supplies the source.
        assertTrue(f.buildFileName("https://h/tiktok/v.xyz", "png").endsWith("_tiktok_" + (nb + 1) + ".png"));
        // An unrecognised host and extension give no source and fall back to .mp4: timestamp,
        // counter, ".mp4".
        assertTrue(f.buildFileName("https://other.host/v.qqq", null).matches("\\d{14}_\\d+\\.mp4"));
    }
}
