/*
 * Robolectric tests that attach UrlDownloadFragment to a bare FragmentActivity and drive it
 * against a local stub server: a typed, copied or shared link is analysed, DownloadInfoActivity is
 * launched, and the finished files show up as rows in file_info. setUp resets the database
 * singleton, publishes the stub server's address, grants storage permissions and registers free
 * space for the save directory; tearDown cancels downloads and resets the process. Each test
 * attaches a fragment with start() and then polls with idleUntil, because analysis and downloading
 * finish asynchronously. done() and savedCaption() read the outcome straight from the database
 * rather than from the UI.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.liulishuo.okdownload.OkDownload;
import com.obsavel.videodownload.app.AppStartTest;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.download.StoragePaths;
import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import app.network.OutsideHost;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.StubServer;

/** A pasted, shared or copied link is analysed on the URL tab and its media downloaded. */
@RunWith(AppStartTest.ManifestProvidersRunner.class)
public class UrlDownloadFragmentTest {
    private Context app;
    private String post;

    @Before
    public void setUp() throws Exception {
        // Nulling the helper singleton means the previous test's helper and database are not
        // reused.
        DownloadDatabaseHelper.instance = null;
        String base = StubServer.start();
        // Publishes the stub server's base URL under OutsideHost.PROPERTY. The media URLs asserted
        // later are built from StubServer.baseUrl().
        System.setProperty(OutsideHost.PROPERTY, base);
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("video_download_info", 0).edit().putInt("reward_times", 5).commit();
        File dir = new File(StoragePaths.INSTANCE.getSavePath());
        dir.mkdirs();
        // The directory is created first so it exists, then registered with 1000 blocks total,
        // free and available, so a free-space query on the save path reports room instead of zero.
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
        post = "https://www.instagram.com/p/AliceP1/";
    }

    @After
    public void tearDown() throws Exception {
        // Downloads are cancelled before freshProcess so no task from this test is still running
        // when the next one starts.
        OkDownload.with().downloadDispatcher().cancelAll();
        AppStartTest.freshProcess();
    }

    private UrlDownloadFragment start(Bundle args) {
        // setup() brings the activity to resumed, and commitNow adds the fragment synchronously.
        // Idling the main looper afterwards runs the work the fragment posted while starting,
        // which is why the clipboard and shareText tests can assert right after start().
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlDownloadFragment fragment = new UrlDownloadFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 rounds. Each round advances the main looper clock by 10 ms and sleeps
        // 20 ms of real time so background threads can progress, for a worst case of about 8 s
        // real time and 4 s looper time. On timeout it returns silently, so callers still assert
        // afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }

    private static EditText field(UrlDownloadFragment fragment) {
        return (EditText) fragment._$_findCachedViewById(R.id.etUrlDownload);
    }

    private static int done() {
        // Tests treat the number of file_info rows with download_type 1 as the count of finished
        // files.
        return DownloadDao.queryFirstInt("select count(*) from file_info where download_type=1", null);
    }

    /** Waits for the download list to open and the files to finish; returns that intent. */
    private static Intent awaitDownload(UrlDownloadFragment fragment, int files) throws InterruptedException {
        // The one-element array lets the lambda keep the intent. getNextStartedActivity removes
        // the intent from the queue, so it must be captured in the first loop. Only after the
        // launch is seen does the second loop wait for the rows.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(fragment.requireActivity()).getNextStartedActivity()) != null);
        idleUntil(() -> done() >= files);
        return next[0];
    }

    /** The caption kept in post_info for the finished file. */
    private static String savedCaption() throws Exception {
        // Joins each finished file to its post through post_id and reads only the first row's
        // caption. It returns null when no download_type 1 row exists, and the cursor is closed
        // before returning.
        Cursor c = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                "select p.caption from file_info f join post_info p on f.post_id = p.id where f.download_type=1", null);
        String caption = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return caption;
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void pastedPostLinkDownloadsItsPhoto() throws Exception {
        // null arguments mean no shareText, so the link comes only from the field.
        UrlDownloadFragment fragment = start(null);
        field(fragment).setText(post);
        fragment.requireView().findViewById(R.id.btnUrlDownload).performClick();

        // A single-photo post is expected to give exactly one file, one collected URL ending in
        // .jpg, and a caption kept on downloadMediaBean.
        Intent next = awaitDownload(fragment, 1);
        assertEquals(DownloadInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, done());
        assertEquals(1, fragment.urls.size());
        assertTrue(fragment.urls.get(0).endsWith(".jpg"));
        assertTrue(fragment.downloadMediaBean.getCaptionText().contains("Alice first post"));
    }

    @Test
    public void copiedLinkIsPastedAndAnalysedOnReturnThenClipboardCleared() throws Exception {
        // The clip is set before start() so the fragment finds it while starting: the field and
        // lastClipboardText are filled without any click, analysis runs on its own, and the clip
        // is gone once the download finishes.
        clipboard().setPrimaryClip(ClipData.newPlainText("label", post));
        UrlDownloadFragment fragment = start(null);

        assertEquals(post, field(fragment).getText().toString());
        assertEquals(post, fragment.lastClipboardText);
        awaitDownload(fragment, 1);
        assertEquals(1, done());
        assertFalse(clipboard().hasPrimaryClip());
    }

    @Test
    public void copiedTextWithoutAKnownSiteIsLeftAlone() {
        // The host here is not one of the recognised sites, so the field stays empty and url stays
        // null.
        clipboard().setPrimaryClip(ClipData.newPlainText("label", "https://example.org/p/1"));
        UrlDownloadFragment fragment = start(null);

        assertEquals("", field(fragment).getText().toString());
        assertNull(fragment.url);
    }

    @Test
    public void sharedLinkLandsInTheFieldAndClipboardAndDownloads() throws Exception {
        Bundle args = new Bundle();
        // A "shareText" argument fills the field. pendingUrl being null after start() shows it was
        // consumed, and the copy-success toast shows the text also went to the clipboard.
        args.putString("shareText", post);
        UrlDownloadFragment fragment = start(args);

        assertEquals(post, field(fragment).getText().toString());
        assertNull(fragment.pendingUrl);
        assertEquals(app.getString(R.string.str_copy_success), ShadowToast.getTextOfLatestToast());
        awaitDownload(fragment, 1);
        assertEquals(1, done());
    }

    private static int colour(View button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void signedInVideoPostChooserTicksGiveVideoOnlyCoverOnlyOrBoth() throws Exception {
        // Seeds a session id and a cookie string so the video post is requested as a signed-in
        // user.
        app.getSharedPreferences("Pref", 0).edit().putString("session_id", "sess-alice").commit();
        app.getSharedPreferences("video_download_info", 0).edit()
                .putString("current_user_cookie", "sessionid=sess-alice; ds_user_id=1001").commit();
        int theme = app.getColor(R.color.color_theme);
        int faded = app.getColor(R.color.color_4DE9196C);
        // saved[choice - 1] lists the expected file suffixes in the order they appear in
        // fragment.urls.
        String[][] saved = {{".mp4"}, {".jpg"}, {".mp4", ".jpg"}};
        // choice is a bit mask: bit 0 ticks video and bit 1 ticks cover. For example, 3 is 0b11
        // and ticks both, expecting .mp4 then .jpg. A new fragment is started for every iteration.
        for (int choice = 1; choice <= 3; choice++) {
            UrlDownloadFragment fragment = start(null);
            field(fragment).setText("https://www.instagram.com/p/AliceP2/");
            fragment.requireView().findViewById(R.id.btnUrlDownload).performClick();
            // Waits specifically for a dialog holding llChooseCoverDownload, not for just any
            // latest dialog.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.llChooseCoverDownload) != null);
            Dialog chooser = ShadowDialog.getLatestDialog();
            assertTrue(fragment.dlTasksData.isVideo);
            CheckBox video = chooser.findViewById(R.id.cbChooseVideo);
            CheckBox cover = chooser.findViewById(R.id.cbChooseCover);
            View button = chooser.findViewById(R.id.llChooseCoverDownload);
            // the video box starts ticked: 1 video only, 2 cover only, 3 both, 0 nothing
            assertTrue(video.isChecked());
            assertEquals(1, button.getTag());
            cover.setChecked(true);
            assertEquals(3, button.getTag());
            // The button uses the theme colour while any box is ticked and the faded colour when
            // the tag is 0.
            assertEquals(theme, colour(button));
            video.setChecked(false);
            assertEquals(2, button.getTag());
            cover.setChecked(false);
            assertEquals(0, button.getTag());
            assertEquals(faded, colour(button));
            video.setChecked((choice & 1) != 0);
            cover.setChecked((choice & 2) != 0);
            assertEquals(choice, button.getTag());
            assertEquals(theme, colour(button));

            // file_info persists across iterations of this test, so expected counts are taken
            // relative to the rows already present.
            int before = done();
            button.performClick();
            awaitDownload(fragment, before + saved[choice - 1].length);
            assertEquals(before + saved[choice - 1].length, done());
            assertEquals(saved[choice - 1].length, fragment.urls.size());
            for (int i = 0; i < saved[choice - 1].length; i++) {
                assertTrue(fragment.urls.get(i).endsWith(saved[choice - 1][i]));
            }
        }
    }

    @Test
    public void unknownPostShowsLoadFailure() throws Exception {
        UrlDownloadFragment fragment = start(null);
        field(fragment).setText("https://www.instagram.com/p/NoSuchPost/");
        fragment.requireView().findViewById(R.id.btnUrlDownload).performClick();

        // analyseTask returning to null marks the end of analysis. An unknown post ends with the
        // str_loading_fail toast and no file_info row.
        idleUntil(() -> fragment.analyseTask == null);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(app.getString(R.string.str_loading_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, done());
    }

    @Test
    public void pastedTikTokLinkDownloadsTheVideoWithItsCaption() throws Exception {
        UrlDownloadFragment fragment = start(null);
        field(fragment).setText("https://www.tiktok.com/@dana.dances/video/7301000000000000001");
        fragment.requireView().findViewById(R.id.btnUrlDownload).performClick();

        awaitDownload(fragment, 1);
        assertEquals(1, done());
        // The video and thumbnail URLs come from the stub server. The saved caption is the full
        // text, while the label keeps only the hashtags, each followed by a space.
        assertEquals(StubServer.baseUrl() + "/media/tt_7301_1.mp4", fragment.urls.get(0));
        assertEquals(StubServer.baseUrl() + "/media/tt_7301_1.jpg", fragment.dlTasksData.thumbUrl);
        assertEquals("Rooftop routine at sunset #dance #sunset", savedCaption());
        assertEquals("#dance #sunset ", fragment.downloadMediaBean.getLabel());
    }

    @Test
    public void pastedFacebookLinkOffersTheQualitiesAndDownloadsTheHdVideoWithItsCaption() throws Exception {
        // Seeds a c_user cookie for m.facebook.com before the fragment starts. Analysis then opens
        // the quality chooser showing the poster's name, and choosing HD stores the stub's HD file
        // as the first media path.
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=4242");
        UrlDownloadFragment fragment = start(null);
        field(fragment).setText("https://www.facebook.com/watch/?v=1088");
        fragment.requireView().findViewById(R.id.btnUrlDownload).performClick();

        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlDialogFacebookDownloadHd) != null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("Gia Green", ((TextView) chooser.findViewById(R.id.tvDialogFacebookName)).getText().toString());
        chooser.findViewById(R.id.rlDialogFacebookDownloadHd).performClick();

        awaitDownload(fragment, 1);
        assertEquals(1, done());
        assertEquals(StubServer.baseUrl() + "/media/fb_1088_hd.mp4",
                fragment.downloadMediaBean.getMediaBeanList().get(0).path);
        assertEquals("Boats heading out before sunrise #harbour #morning", savedCaption());
    }
}
