/*
 * Runs the OkHttpClient behind the app's Retrofit instance against a local MockWebServer and
 * checks what it adds to or does with each request: User-Agent and Cookie headers, a connectivity
 * check, and handling of a redirect to the login page. Each test first writes the session state
 * into the "video_download_info" preferences through InstagramServer.prefs, then queues canned
 * responses and sends GETs through get(). Afterwards it reads the recorded requests, the request
 * count or the thrown exception. The server is started before each test and shut down after it, so
 * queues and counts are per test.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

import app.network.interceptor.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The rules the app's HTTP client applies to every Instagram call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class NetworkRulesTest {
    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own server, port
     * and request log.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
        // The cast holds because Retrofit's call factory here is an OkHttpClient, so calls made
        // through it pass through whatever the app configured on that client.
        client = (OkHttpClient) ApiClient.retrofit.callFactory();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The URL points at the mock server, so only the path matters to the client. The response is
     * returned open, and each caller must close it.
     */
    private Response get(String path) throws Exception {
        return client.newCall(new Request.Builder().url(server.url(path)).build()).execute();
    }

    @Test
    public void apiCallsCarryTheAppUserAgentAndTheSavedCookieButReelsMediaKeepsItsOwn() throws Exception {
        InstagramServer.prefs(context).edit().putString("current_user_cookie", "sessionid=s1; ds_user_id=7").commit();
        server.enqueue(new MockResponse().setBody("{}"));
        // Two responses for two calls. takeRequest later returns the requests in the order they
        // were sent.
        server.enqueue(new MockResponse().setBody("{}"));
        get("/api/v1/feed/reels_tray/").close();
        get("/api/v1/feed/reels_media/?reel_ids=7").close();

        RecordedRequest api = server.takeRequest();
        // Only the fixed start and end of the agent are checked. The end follows the default
        // locale's language, so with "en" it ends in "qcom;en)".
        assertTrue(api.getHeader("User-Agent").startsWith("Instagram 10.8.0 Android (18/4.3; 320dpi; 720x1280;"));
        assertTrue(api.getHeader("User-Agent").endsWith(" ; HM 1SW; armani; qcom;" + Locale.getDefault().getLanguage() + ")"));
        assertEquals("sessionid=s1; ds_user_id=7", api.getHeader("Cookie"));
        RecordedRequest reels = server.takeRequest();
        // The reels_media call keeps OkHttp's own default agent, yet still gets the saved cookie.
        assertTrue(reels.getHeader("User-Agent").startsWith("okhttp/"));
        assertEquals("sessionid=s1; ds_user_id=7", reels.getHeader("Cookie"));
    }

    @Test
    public void noSavedCookieSendsNoCookieHeader() throws Exception {
        // An empty saved cookie must lead to no Cookie header at all, not an empty one.
        InstagramServer.prefs(context).edit().putString("current_user_cookie", "").commit();
        server.enqueue(new MockResponse().setBody("{}"));
        get("/api/v1/feed/reels_tray/").close();
        assertNull(server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void offlineCallsFailBeforeReachingTheServer() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report the device as
        // offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            get("/api/v1/feed/reels_tray/");
            fail();
        } catch (ConnectException e) {
            assertEquals("No Network Available!", e.getMessage());
        }
        // A count of zero shows the call failed inside the client before any request was sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRedirectToTheLoginPageStopsTheCallAndDropsTheAccount() throws Exception {
        AccountBean only = new AccountBean();
        only.setUserId(7);
        only.setCookieString("sessionid=old");
        AllAccountBean all = new AllAccountBean();
        // The stored account set holds exactly one account, the same user as the current cookie
        // and id, serialised to JSON as the app stores it.
        all.setAccountBeanSet(new LinkedHashSet<>(Arrays.asList(only)));
        InstagramServer.prefs(context).edit()
                .putString("all_account", new Gson().toJson(all))
                .putString("current_user_cookie", "sessionid=old")
                .putLong("current_user_id", 7)
                .commit();
        // A 302 whose Location contains the login path is the trigger the client must treat as
        // "login needed".
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/i.instagram.com/accounts/login/?next=/x"));
        try {
            get("/api/v1/feed/reels_tray/");
            fail();
        } catch (ConnectException e) {
            assertEquals("ins need login!", e.getMessage());
        }
        // One request: the redirect is not followed to the login page.
        assertEquals(1, server.getRequestCount());
        assertEquals(0, InstagramServer.prefs(context).getLong("current_user_id", -1));
        // The current user is cleared in place: the id becomes 0 and the cookie an empty string,
        // not removed keys.
        assertEquals("", InstagramServer.prefs(context).getString("current_user_cookie", null));
    }
}
