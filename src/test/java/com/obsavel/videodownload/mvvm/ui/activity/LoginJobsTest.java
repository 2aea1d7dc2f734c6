/*
 * Drives the two WebView login screens by calling their WebViewClient's onPageFinished directly,
 * then checks what each screen did with the cookies present at that moment. Each test simulates a
 * finished login by setting cookies through CookieManager before finishing a page. The test object
 * registers on the default EventBus in setUp and records the tag of each MyEvent it receives, so
 * assertions can see what a login posted. tearDown unregisters it so later tests do not feed the
 * list.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.media.PrefsUtils;
import storysaver.ins.fb.twitter.videodownloader.R;

/** Logging in through the WebView screens harvests the session cookies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class LoginJobsTest {

    /**
     * Tags of each MyEvent delivered while this instance is registered; JUnit builds a new
     * instance, and so a new list, for every test.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onEvent(MyEvent event) {
        events.add(event.getTag());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // Null means no completion callback; clearing keeps cookies set by an earlier test from
        // being read as a session.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mimics the end of a page load: the shadow returns the client the screen installed, its
     * onPageFinished runs as the browser would call it, and idling the main looper runs anything
     * that callback posted (a finish, a label update) before the caller asserts.
     */
    private static void finishPage(Activity activity, int webViewId, String url) {
        WebView webView = activity.findViewById(webViewId);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void instagramLoginStoresSessionAndCloses() {
        String url = "https://www.instagram.com/accounts/login/";
        // A bare host whose shadow records started intents, so the intent built by
        // InsLoginActivity.start can be taken and used to launch the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InsLoginActivity.start(host, 1, url, false, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        InsLoginActivity activity = Robolectric.buildActivity(InsLoginActivity.class, intent).setup().get();
        // The screen loads the url from its intent into R.id.webView while it is created.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        // a page without a session changes nothing
        finishPage(activity, R.id.webView, url);
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());

        // ds_user_id supplies the id read back as a long from current_user_id and looked for in
        // all_account; sessionid supplies the value stored under session_id in the separate Pref
        // file.
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=4242");
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=s3cr3t");
        finishPage(activity, R.id.webView, "https://www.instagram.com/");
        assertEquals(4242L, RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", 0).getLong("current_user_id", 0));
        assertTrue(PrefsUtils.getString(activity, "all_account").contains("4242"));
        assertEquals("s3cr3t", RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).getString("session_id", null));
        // The label shows the url of the last finished page, not the login url the screen opened
        // with.
        assertEquals("https://www.instagram.com/", ((TextView) activity.findViewById(R.id.tvInsLoginUrl)).getText().toString());
        assertTrue(events.contains(10021));
        assertTrue(activity.isFinishing());
        // The result is set before the finish, so a caller that started the screen for a result
        // sees RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void facebookLoginClosesOnceCUserCookieIsSet() {
        // Built without extras; the screen chooses its own start page.
        FbLoginActivity activity = Robolectric.buildActivity(FbLoginActivity.class).setup().get();
        assertEquals("https://m.facebook.com/", shadowOf((WebView) activity.findViewById(R.id.webViewFbLogin)).getLastLoadedUrl());
        // Without a c_user cookie a finished page leaves the screen open, even on a login address.
        finishPage(activity, R.id.webViewFbLogin, "https://m.facebook.com/login/");
        assertFalse(activity.isFinishing());
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=100");
        finishPage(activity, R.id.webViewFbLogin, "https://m.facebook.com/home.php");
        // As on the other screen, the label follows the url of the finished page.
        assertEquals("https://m.facebook.com/home.php", ((TextView) activity.findViewById(R.id.tvInsLoginUrl)).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
