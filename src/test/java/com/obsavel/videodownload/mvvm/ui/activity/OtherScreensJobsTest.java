/*
 * Exercises screens reached from the settings tab and the story tab: settings items, the
 * promoted-apps list, the forgotten-PIN mail, the instructions screen, the privacy web page, and
 * the story-tab container that swaps pages by the stored platform choice. show hosts fragments in
 * a bare AppCompatActivity. Activities are built directly, and the intents they start are read
 * back from the application's shadow. Network calls go to the base named by OutsideHost.PROPERTY,
 * either a stub server with a mail outbox or a MockWebServer. tearDown clears that property and
 * the native ad list so no test inherits them. Background results are awaited with waitUntil,
 * which runs main-looper work between checks.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.ads.NativeAd;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.LoginFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.SettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.download.StoryChooserPopup;
import app.media.PrefsUtils;
import app.network.OutsideHost;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import promo.AppConfig;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.MailRoutes;
import stubserver.StubServer;

/** The story-tab container, the settings tab and the screens it and others open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class OtherScreensJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // AppConfig.nativeAds is static, so entries added by one test would otherwise show up in
        // the next test's list.
        AppConfig.nativeAds.clear();
        System.clearProperty(OutsideHost.PROPERTY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10 s. Each round runs pending main-looper work, checks done, then sleeps 20
     * ms of real time so background threads progress. After the deadline a final check either
     * passes or fails with "timed out".
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Hosts a tab page in a plain AppCompat screen. */
    private static void show(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompat screens need an AppCompat theme, and it must be in place before setup runs
        // onCreate.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    /**
     * Class name of the next activity started through the application, or null when none was; each
     * call takes one entry off the shadow's queue.
     */
    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // Each settings item opens its dialog or screen
    @Test
    public void settingItemsOpenTheirDialogsAndScreens() {
        SettingFragment setting = new SettingFragment();
        show(setting);
        View root = setting.getView();

        root.findViewById(R.id.tvSettingMaxTask).performClick();
        // The maximum-task item opens a dialog holding a RecyclerView of choices.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rvDownloadSetting));

        // not a subscriber: the purchase offer, not the thank-you dialog
        root.findViewById(R.id.tvSettingVip).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvGoogleVipQuit));

        // from settings the rating dialog shows on the first tap, and counts nothing
        root.findViewById(R.id.tvSettingRate).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivStar05));
        assertEquals(0, PrefsUtils.getInt(app, "shared_pref_rate_us_new_times", 0));

        root.findViewById(R.id.tvSettingMoreApps).performClick();
        assertEquals(MoreAppsActivity.class.getName(), started());
    }

    // The promoted apps are listed; back leaves the screen
    @Test
    public void moreAppsListsThePromotedApps() {
        // Two entries with null last arguments; the list shows them in insertion order.
        AppConfig.nativeAds.add(new NativeAd("Photo Lab", "Edit your photos", null, null));
        AppConfig.nativeAds.add(new NativeAd("Clip Cut", "Trim videos", null, null));
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMoreApps);
        // RecyclerView creates no rows until measured and laid out; a 1000 by 2000 box is room for
        // both.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Photo Lab", ((TextView) first.findViewById(R.id.tvItemMoreAppName)).getText().toString());
        assertEquals("Edit your photos", ((TextView) first.findViewById(R.id.tvItemMoreAppDes)).getText().toString());
        assertEquals("Trim videos",
                ((TextView) list.getChildAt(1).findViewById(R.id.tvItemMoreAppDes)).getText().toString());

        // android.R.id.home is the item id of the up arrow, and selecting it finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    // The PIN is mailed only to the email saved with it
    @Test
    public void forgotPinMailsThePinToTheSavedEmail() throws Exception {
        PrefsUtils.putString(app, "pin_info", "2580");
        PrefsUtils.putString(app, "email_info", "me@example.org");
        // StubServer.start returns its base address, which the property points the app's requests
        // at; the outbox is emptied so only this test's mail is counted.
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
        MailRoutes.outbox().clear();

        FindPinActivity activity = Robolectric.buildActivity(FindPinActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.etEmail);
        // A mismatch with email_info is refused before any mail goes out, since the outbox holds
        // just one mail at the end.
        email.setText("other@example.org");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(app.getString(R.string.str_email_error_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        email.setText("me@example.org");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // Sending runs off the main thread; the screen finishes once the server confirms, by which
        // point the loading dialog is hidden.
        waitUntil(activity::isFinishing);
        assertEquals(app.getString(R.string.str_email_send_success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
        // the server's outbox holds the one mail: the PIN, to the saved address only
        assertEquals(1, MailRoutes.outbox().size());
        MailRoutes.Mail mail = MailRoutes.outbox().get(0);
        assertEquals("me@example.org", mail.to);
        assertEquals("2580", mail.pin);
        assertTrue(mail.text.contains("2580"));
    }

    // A server that does not confirm keeps the screen open
    @Test
    public void forgotPinStaysWhenTheMailIsNotSent() throws Exception {
        PrefsUtils.putString(app, "pin_info", "2580");
        PrefsUtils.putString(app, "email_info", "me@example.org");
        try (MockWebServer server = new MockWebServer()) {
            // A single 500 response is queued, so the send gets a server error.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.start();
            String base = server.url("/").toString();
            // server.url("/") ends in a slash, which is cut off so the property holds the base
            // without it.
            System.setProperty(OutsideHost.PROPERTY, base.substring(0, base.length() - 1));

            FindPinActivity activity = Robolectric.buildActivity(FindPinActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.etEmail)).setText("me@example.org");
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
            String fail = app.getString(R.string.str_email_send_fail);
            // The failure toast marks the request as done, and only then is the screen checked to
            // be still open.
            waitUntil(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
        }
    }

    /**
     * Opens the instructions screen with the given type extra, or none when type is null, and
     * returns its content container.
     */
    private LinearLayout instructions(Integer type) {
        Intent intent = new Intent(app, InstructionsDetailActivity.class);
        if (type != null) intent.putExtra("type", type);
        InstructionsDetailActivity activity = Robolectric.buildActivity(InstructionsDetailActivity.class, intent).setup().get();
        return activity.findViewById(R.id.llInstructionDetailContent);
    }

    /**
     * Asserts the container has one child and returns the text of the first view inside that
     * child, the heading line for types 2 and 3.
     */
    private static String firstLine(LinearLayout content) {
        assertEquals(1, content.getChildCount());
        return ((TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    // The steps shown follow the "type" extra, Instagram by default
    @Test
    public void instructionsShowTheStepsForTheChosenSource() {
        // With no type the Instagram steps show; the step texts are formatted with the app_name
        // string from the com.enjoy.ads resources.
        LinearLayout ins = instructions(null);
        assertEquals(1, ins.getChildCount());
        String appName = app.getString(com.enjoy.ads.R.string.app_name);
        assertEquals(app.getString(R.string.str_how_to_download_step2_ins, appName),
                ((TextView) ins.findViewById(R.id.tvInstructionsDetailStep2)).getText().toString());
        assertEquals(app.getString(R.string.str_download_by_share_step2, appName),
                ((TextView) ins.findViewById(R.id.tvInstructionsDetailShareStep2)).getText().toString());

        assertEquals(app.getString(R.string.lbl_how_to_download_from_facebook), firstLine(instructions(2)));
        assertEquals(app.getString(R.string.lbl_how_to_download_from_tiktok), firstLine(instructions(3)));

        InstructionsDetailActivity activity = Robolectric.buildActivity(InstructionsDetailActivity.class).setup().get();
        activity.findViewById(R.id.ibInstructionsBack).performClick();
        assertTrue(activity.isFinishing());
    }

    // The privacy link opens the web page with its title; the loading dialog goes when the page is done
    @Test
    public void privacyLinkOpensTheWebPage() {
        // Started with a pinStr extra, as the PIN screen passes it.
        SetEmailActivity from = Robolectric.buildActivity(SetEmailActivity.class,
                new Intent(app, SetEmailActivity.class).putExtra("pinStr", "1234")).setup().get();
        from.findViewById(R.id.tvSetEmailPrivacy).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String url = "https://privacy.example/privacy/story_saver_privacy_policy.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.str_navigation_privacy), ((TextView) page.findViewById(R.id.ivWebViewTop)).getText().toString());
        // The dialog is up while the page loads, and it goes only when the client's onPageFinished
        // runs.
        assertTrue(page.loadingDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(page.loadingDialog.isShowing());

        page.findViewById(R.id.ibWebViewBack).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Runs pending work and transactions, then returns the one unhidden child, failing if two are
     * visible, and checks it is the container's currentFragment; the container switches pages by
     * hiding and showing children.
     */
    private static Fragment shown(MainContainerFragment container) {
        idle();
        FragmentManager fm = container.getChildFragmentManager();
        fm.executePendingTransactions();
        Fragment visible = null;
        for (Fragment f : fm.getFragments()) {
            if (!f.isHidden()) {
                assertNull("two pages shown", visible);
                visible = f;
            }
        }
        assertEquals(container.currentFragment, visible);
        return visible;
    }

    // With no platform chosen the login page asks for one; the choice switches the page
    @Test
    public void storyTabShowsThePageForTheChosenPlatform() {
        MainContainerFragment container = new MainContainerFragment();
        show(container);
        Fragment login = shown(container);
        assertTrue(login instanceof LoginFragment);

        // The login page's Instagram entry opens the platform guide dialog, where Facebook is
        // picked and confirmed.
        login.getView().findViewById(R.id.llHomeLoginIns).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.rlGuideChooseStoryFb).performClick();
        guide.findViewById(R.id.tvGuideChooseStoryOk).performClick();
        assertTrue(PrefsUtils.getBoolean(app, "is_choose_story", false));
        // Picking Facebook stores story_type 2, picking Instagram below stores 1, and confirming
        // also sets is_choose_story.
        assertEquals(2, PrefsUtils.getInt(app, "story_type", 0));
        Fragment facebook = shown(container);
        assertTrue(facebook instanceof FacebookFragment);

        // switched from the Facebook page's chooser to Instagram, no account signed in: its login page
        facebook.getView().findViewById(R.id.llHomeChooseStory).performClick();
        // StoryChooserPopup keeps its window in a static field, through which the Instagram row is
        // reached.
        StoryChooserPopup.popupWindow.getContentView().findViewById(R.id.rlPopChooseStoryIns).performClick();
        assertEquals(1, PrefsUtils.getInt(app, "story_type", 0));
        assertTrue(shown(container) instanceof InsLoginFragment);
    }

    // A stored choice is honoured on the next start, Instagram home when an account is signed in
    @Test
    public void storyTabStartsOnTheStoredPlatform() {
        // Marks the platform as already chosen, so the container skips the login page.
        app.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
                .putBoolean("is_choose_story", true).commit();
        PrefsUtils.setInt(app, "story_type", 1);
        // A stored cookie with a session id counts as a signed-in account, so Instagram opens its
        // home page rather than its login.
        PrefsUtils.putString(app, "current_user_cookie", "sessionid=abc; ds_user_id=1");
        MainContainerFragment home = new MainContainerFragment();
        show(home);
        assertTrue(shown(home) instanceof HomeFragment);

        // A second, new container picks up the changed type 2.
        PrefsUtils.setInt(app, "story_type", 2);
        MainContainerFragment fb = new MainContainerFragment();
        show(fb);
        assertTrue(shown(fb) instanceof FacebookFragment);
    }
}
