/*
 * Drives VideoPhotoActivity under Robolectric with two tiny files, a photo and a video, whose
 * durations come from ShadowMediaMetadataRetriever. The tests cover paging through the album,
 * playback speed, loop mode, saved positions, the sleep-timer job, the floating window, the
 * background MediaPlayerService and local subtitles. Playback positions are asserted against the
 * fake main-looper clock, which moves only through advance(); idle() runs what is already due.
 * Static singletons outlive activities, so they are reset before each test, and a floating window
 * left open is closed after it. Player settings and saved positions live in the "Pref"
 * preferences, where each position is keyed by the file path.
 */
package com.obsavel.ijkplayer_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.service.FloatingService;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;
import com.obsavel.ijkplayer_ui.service.TimerJobService;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.app.VideoDownApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.subtitle.PlayerPrefs;
import app.subtitle.SubtitleManager;
import storysaver.ins.fb.twitter.videodownloader.R;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The viewer opened the way the play list opens it (the tapped item, with the album as the play
 * list), its player, floating window, background playback and local subtitles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class ViewerJobsTest {
    private Application app;
    private VideoFileData photo;
    private VideoFileData video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The application's theme is set so views inflated from its context resolve the app's
        // theme attributes.
        app.setTheme(R.style.AppTheme);
        File dir = app.getFilesDir();
        photo = item(new File(dir, "photo.jpg"), "image/jpeg");
        // Each item is a real three-byte file, not real media. What the player reports about these
        // files comes from the shadow metadata below.
        video = item(new File(dir, "clip.mp4"), "video/mp4");
        // The video reports 60000 ms and the photo 3000 ms. These durations come back in the
        // getDuration checks and set the 61000 ms advances that reach the end.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(photo.path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        PlayListPlayer.instance = null;
        MediaPlayerService.player = null;
        // These statics hold the play list, the background player and the subtitle state across
        // activities, so without the reset one test's player would leak into the next.
        SubtitleManager.instance = null;
        // the gesture guide shows once; it has been seen
        prefs().edit().putBoolean("gesture", false).apply();
    }

    @After
    public void tearDown() {
        // Closes the window only if a test left it showing, such as one that failed before its
        // close button was tapped.
        if (FloatingUtils.isShowing()) FloatingUtils.close(app);
    }

    /**
     * Writes the three bytes, then fills in the path, name and MIME type the viewer reads.
     */
    private VideoFileData item(File file, String type) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        VideoFileData data = new VideoFileData();
        data.path = file.getAbsolutePath();
        data.name = file.getName();
        data.type = type;
        return data;
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    /**
     * Runs everything due now on the main looper without moving its clock. advance below moves the
     * clock by the given milliseconds and runs whatever falls due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the viewer as the play list does: the tapped item, and the album as the play list. */
    private ActivityController<VideoPhotoActivity> open(VideoFileData tapped) {
        // The default album is [photo, video]. From the video, "next" lands on the photo and
        // "previous" goes back to the video.
        return open(tapped, photo, video);
    }

    private ActivityController<VideoPhotoActivity> open(VideoFileData tapped, VideoFileData... album) {
        // startWithAlbum needs an activity to start from. The intent it records is checked, then
        // replayed into a controller for the viewer.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPhotoActivity.startWithAlbum(host, new ArrayList<>(Arrays.asList(tapped)),
                new ArrayList<>(Arrays.asList(album)), ShareTarget.DEFAULT);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPhotoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPhotoActivity> controller = Robolectric.buildActivity(VideoPhotoActivity.class, intent);
        // The theme goes onto the activity before setup runs onCreate, so the layouts inflate with
        // AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        // Lets the work that setup posted run, including starting playback of the tapped item.
        idle();
        return controller;
    }

    /**
     * Picks the first VideoFragment among the activity's fragments. It throws instead of returning
     * null, so a missing page fails with a clear message.
     */
    private static VideoFragment videoPage(VideoPhotoActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) return (VideoFragment) f;
        }
        throw new AssertionError("no video page");
    }

    @Test
    public void showsTappedItemAndNextPreviousWalkTheAlbum() {
        ActivityController<VideoPhotoActivity> photoViewer = open(photo);
        Fragment photoPage = photoViewer.get().fragments.get(0);
        // A tapped photo gives a single page, and that page is a PhotoFragment.
        assertEquals(1, photoViewer.get().fragments.size());
        assertTrue(photoPage instanceof PhotoFragment);
        assertEquals(photo.path, ((PhotoFragment) photoPage).getVideoData().path);
        // The photo viewer is fully torn down before the video viewer opens.
        photoViewer.pause().stop().destroy();

        VideoPhotoActivity activity = open(video).get();
        VideoFragment page = videoPage(activity);
        assertEquals(video.path, page.videoView.videoPath);
        assertTrue(page.videoView.isPlaying());
        // Playback has started on open, and 60000 is the duration set in setUp.
        assertEquals(60000, page.videoView.getDuration());

        // "Next" changes PlayListPlayer's current item, and the same video view loads the photo.
        // Its 3000 ms duration proves the source really changed.
        page.videoController.nextButton.performClick();
        idle();
        assertEquals(photo.path, PlayListPlayer.getInstance(activity).currentVideo.path);
        assertEquals(photo.path, page.videoView.videoPath);
        assertEquals(3000, page.videoView.getDuration());

        page.videoController.previousButton.performClick();
        idle();
        assertEquals(video.path, page.videoView.videoPath);
        assertEquals(video.path, PlayListPlayer.getInstance(activity).currentVideo.path);
    }

    @Test
    public void chosenSpeedIsStoredAndUsedByTheNextPlayer() {
        ActivityController<VideoPhotoActivity> first = open(video);
        VideoFragment page = videoPage(first.get());
        page.videoController.speedView.performClick();
        RecyclerView speeds = page.speedDialog.findViewById(R.id.rvSpeed);
        // The dialog's list is measured and laid out by hand, so view holders exist for
        // findViewHolderForAdapterPosition.
        speeds.measure(0, 0);
        speeds.layout(0, 0, 1000, 1000);
        // rows: 0.5X, 1.0X, 1.5X, 2.0X
        speeds.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Gives the speed change time to apply and be saved before the checks.
        advance(600);
        assertEquals(2.0f, prefs().getFloat("player_speed", 0f), 0f);
        assertEquals(2.0f, page.mediaPlayer.getSpeed(0f), 0f);
        assertEquals("2.0X", page.videoController.speedView.getText().toString());
        first.pause().stop().destroy();

        // The second viewer shows and applies the speed stored by the first.
        VideoFragment second = videoPage(open(video).get());
        assertEquals("2.0X", second.videoController.speedView.getText().toString());
        assertEquals(2.0f, second.mediaPlayer.getSpeed(0f), 0f);
        long before = second.videoView.getCurrentPosition();
        advance(1000);
        // At 2.0X, one second of clock moves the position about 2000 ms, with 50 ms allowed either
        // way.
        assertEquals(2000, second.videoView.getCurrentPosition() - before, 50);
    }

    @Test
    public void storedLoopModeDecidesWhatFollowsTheEnd() {
        // 4: loop the list; the end of the last item moves on to the first
        prefs().edit().putInt("key_loop_item", 4).apply();
        ActivityController<VideoPhotoActivity> viewer = open(video);
        VideoFragment page = videoPage(viewer.get());
        // 61000 ms is one second past the 60000 ms duration, so the completion handling has run.
        advance(61000);
        assertEquals(photo.path, page.videoView.videoPath);
        viewer.pause().stop().destroy();

        // 0: no loop; the end saves the position and stops
        prefs().edit().putInt("key_loop_item", 0).apply();
        // The static play index is reset, so the second viewer does not inherit the index the
        // first one left.
        PlayListPlayer.playIndex = -1;
        page = videoPage(open(video).get());
        advance(61000);
        assertEquals(video.path, page.videoView.videoPath);
        assertFalse(page.videoView.isPlaying());
        assertFalse(page.videoController.playing);
        // With no loop, the saved position is the full duration, 60000.
        assertEquals(60000L, prefs().getLong(video.path, -1));
    }

    @Test
    public void pausePositionIsSavedAndRestored() {
        ActivityController<VideoPhotoActivity> viewer = open(video);
        VideoFragment page = videoPage(viewer.get());
        // After five seconds the position is at least 5000, because open may already have moved
        // the clock a little.
        advance(5000);
        int position = page.videoView.getCurrentPosition();
        assertTrue(position >= 5000);
        // Pausing the activity saves the current position under the file path.
        viewer.pause();
        long saved = prefs().getLong(video.path, -1);
        assertEquals(position, saved);
        viewer.stop().destroy();
        idle();

        VideoFragment reopened = videoPage(open(video).get());
        // resumes 100 ms past the saved point (the page's open animations run the clock on a little)
        assertEquals(saved + 100, reopened.seekPosition);
        int resumed = reopened.videoView.getCurrentPosition();
        // The window of 100 to 600 ms above the saved point absorbs the clock time used while the
        // page opens.
        assertTrue(resumed + " from " + saved, resumed >= saved + 100 && resumed < saved + 600);
        assertTrue(reopened.videoView.isPlaying());
    }

    @Test
    public void sleepTimerJobStopsPlayback() {
        VideoFragment page = videoPage(open(video).get());
        advance(2000);
        assertTrue(page.videoView.isPlaying());
        int position = page.videoView.getCurrentPosition();
        // Stores a pending timer choice. The job must reset the value to 0 once it has acted.
        prefs().edit().putInt("key_item_timer", 3).apply();

        TimerJobService job = Robolectric.setupService(TimerJobService.class);
        // The job is started by hand with a shadow-built JobParameters, since no scheduler runs it
        // here.
        job.onStartJob(Shadow.newInstanceOf(JobParameters.class));
        idle();

        assertFalse(page.videoView.isPlaying());
        assertEquals(0, prefs().getInt("key_item_timer", -1));
        assertEquals(position, prefs().getLong(video.path, -1));
        // Stopping keeps the position where it was and saves that same position under the path.
        assertEquals(position, page.videoView.getCurrentPosition());
    }

    @Test
    public void floatingWindowOpensWithOverlayPermissionAndItsButtonsAct() throws Exception {
        // With overlay permission granted, the floating button takes the window path rather than
        // the settings path.
        ShadowSettings.setCanDrawOverlays(true);
        File srt = new File(app.getFilesDir(), "clip.srt");
        try (FileOutputStream out = new FileOutputStream(srt)) {
            out.write("1\n00:00:01,000 --> 00:00:02,000\nHello there\n\n".getBytes(StandardCharsets.UTF_8));
        }
        PlayerPrefs.saveSubtitlePath(app, video.path, srt.getPath());
        // A subtitle file is saved for the video and subtitles are switched on, so the floating
        // window has a subtitle subscription whose state can be checked.
        PlayerPrefs.setSubtitleOpen(app, true);
        ActivityController<VideoPhotoActivity> viewer = open(video);
        VideoPhotoActivity activity = viewer.get();
        VideoFragment page = videoPage(activity);
        advance(3000);
        int position = page.videoView.getCurrentPosition();
        page.floatingIv.performClick();
        // The full-screen viewer finishes and asks for FloatingService, which the test then runs
        // itself from the recorded intent.
        assertTrue(activity.isFinishing());
        Intent serviceIntent = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingService.class.getName(), serviceIntent.getComponent().getClassName());

        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, serviceIntent);
        service.create().startCommand(0, 1);
        idle();
        // After the service starts, the floating view is showing and plays the same video.
        assertTrue(FloatingUtils.isShowing());
        View window = FloatingUtils.INSTANCE.getFloatingView();
        com.obsavel.ijkplayer_ui.view.IjkVideoView player = window.findViewById(R.id.ijkVideoView);
        assertEquals(video.path, player.videoPath);
        assertTrue(player.isPlaying());
        // carries on from where the full-screen player was
        assertEquals(position, player.getCurrentPosition(), 50);

        // resizing keeps the subtitles running while the video plays, and stopped while it is paused
        window.findViewById(R.id.imbFloatingZoom).performClick();
        // While the video plays, the subscription stays live after a resize.
        assertFalse(SubtitleManager.getInstance().subscription.isDisposed());
        window.findViewById(R.id.imbFloatingPlay).performClick();
        assertFalse(player.isPlaying());
        window.findViewById(R.id.imbFloatingZoom).performClick();
        window.findViewById(R.id.imbFloatingZoom).performClick();
        // Two more resizes while paused leave the subscription disposed. Playing again below
        // resumes the player.
        assertTrue(SubtitleManager.getInstance().subscription.isDisposed());
        window.findViewById(R.id.imbFloatingPlay).performClick();
        assertTrue(player.isPlaying());

        // In the default album, next from the video is the photo.
        window.findViewById(R.id.imbFloatingNext).performClick();
        idle();
        assertEquals(photo.path, player.videoPath);

        window.findViewById(R.id.imbFloatingClose).performClick();
        idle();
        assertFalse(FloatingUtils.isShowing());
    }

    @Test
    public void floatingButtonWithoutOverlayPermissionOpensTheSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        VideoPhotoActivity activity = open(video).get();
        videoPage(activity).floatingIv.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertFalse(activity.isFinishing());
        // Without the permission, only the settings screen is opened: the viewer stays and no
        // service starts.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void leavingThePlayingViewerCarriesOnInTheBackgroundService() throws Exception {
        // A third file with a 60000 ms duration makes an album of [video, other].
        VideoFileData other = item(new File(app.getFilesDir(), "other.mp4"), "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(other.path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ActivityController<VideoPhotoActivity> viewer = open(video, video, other);
        VideoFragment page = videoPage(viewer.get());
        advance(2000);
        assertTrue(page.videoView.isPlaying());

        // Home: the viewer is paused and stopped, not finished
        viewer.pause().stop();
        idle();
        // The service start is recorded on the application, not on the activity.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
        assertTrue(MediaPlayerService.isServiceRunning.get());
        // The same static player keeps playing after the viewer is stopped.
        IMediaPlayer player = MediaPlayerService.player;
        assertTrue(player.isPlaying());
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, started);
        // The service is created and started by hand so its foreground notification can be read.
        // The title is the file name, and the notification carries four actions.
        service.create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(video.name, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, notification.actions.length);

        advance(3000);
        // The service reacts to broadcasts named by the package name plus PAUSE, PLAY and
        // STOP_SERVICE.
        app.sendBroadcast(new Intent(app.getPackageName() + ".PAUSE"));
        idle();
        assertFalse(player.isPlaying());
        long paused = player.getCurrentPosition();
        // At least 5000: 2000 ms before leaving plus 3000 ms in the background.
        assertTrue(paused >= 5000);
        app.sendBroadcast(new Intent(app.getPackageName() + ".PLAY"));
        idle();
        assertTrue(player.isPlaying());
        advance(1000);

        app.sendBroadcast(new Intent(app.getPackageName() + ".STOP_SERVICE"));
        idle();
        assertFalse(MediaPlayerService.isServiceRunning.get());
        assertEquals(MediaPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        long position = player.getCurrentPosition();
        // The second of play after PLAY is reflected in the position the service stopped at.
        assertTrue(position >= paused + 1000);

        // opened again from the list, the viewer goes on from the service's position
        VideoFragment reopened = videoPage(open(video, video, other).get());
        int resumed = reopened.videoView.getCurrentPosition();
        // The same 100 to 600 ms window as for a reopened pause applies to the service's final
        // position.
        assertTrue(resumed + " from " + position, resumed >= position + 100 && resumed < position + 600);
    }

    @Test
    public void backToTheViewerItTakesThePlayerBackFromTheService() {
        ActivityController<VideoPhotoActivity> viewer = open(video);
        VideoFragment page = videoPage(viewer.get());
        advance(2000);
        // Paused and stopped but not destroyed, so the viewer can be restarted below.
        viewer.pause().stop();
        idle();
        IMediaPlayer player = MediaPlayerService.player;
        advance(3000);
        long background = player.getCurrentPosition();

        viewer.restart().resume();
        idle();
        assertFalse(MediaPlayerService.isServiceRunning.get());
        // one player plays on, from where the service got to
        assertTrue(player.isPlaying());
        assertTrue(page.videoView.isPlaying());
        // The page's position matches the background position within 100 ms.
        assertEquals(background, page.videoView.getCurrentPosition(), 100);
    }

    @Test
    public void pickedSrtFileShowsItsLinesAtTheirTimes() throws Exception {
        File srt = new File(app.getFilesDir(), "clip.srt");
        try (FileOutputStream out = new FileOutputStream(srt)) {
            out.write(("1\n00:00:01,000 --> 00:00:02,000\nHello there\n\n"
                    + "2\n00:00:03,000 --> 00:00:04,500\nSecond line\n\n"
                    + "3\n00:00:04,000 --> 00:00:05,000\nThird line\n\n").getBytes(StandardCharsets.UTF_8));
        }
        VideoFragment page = videoPage(open(video).get());
        // FileProvider keeps the folders it resolved in a static cache; each Robolectric test has a
        // new data folder, so a cache left by an earlier test must go.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The provider authority is the package name plus ".provider".
        Uri picked = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", srt);
        // The picked file arrives as a picker result would, as the data URI of a RESULT_OK intent.
        page.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(picked));

        // 1500 ms falls inside the first cue, which runs from 1000 to 2000.
        page.videoView.seekTo(1500);
        TextView line = page.subtitleTv;
        waitForText(line, "Hello there");
        assertEquals(View.VISIBLE, line.getVisibility());

        // 2500 ms falls between cues, from 2000 to 3000, so the line is empty.
        page.videoView.seekTo(2500);
        waitForText(line, "");

        page.videoView.seekTo(3200);
        waitForText(line, "Second line");
        // where two lines overlap, the one that started first shows, as for a subtitle file path
        page.videoView.seekTo(2500);
        waitForText(line, "");
        // 4200 ms falls inside both cue 2 (3000 to 4500) and cue 3 (4000 to 5000).
        page.videoView.seekTo(4200);
        waitForText(line, "Second line");
        // Picking a file also switches subtitles on in the stored settings.
        assertTrue(app.getSharedPreferences("Pref", 0).getBoolean("key_sub_open", false));
    }

    /**
     * Polls for up to five real seconds, idling the main looper on each round, because the text
     * changes through posted work. If time runs out, the final assertEquals reports the text
     * actually shown.
     */
    private static void waitForText(TextView view, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (expected.equals(view.getText().toString())) return;
            Thread.sleep(50);
        }
        assertEquals(expected, view.getText().toString());
    }
}
