/*
 * Robolectric tests for the ad config fetch and the interstitial counters. setUp resets the static
 * AdConfig limits and nulls the manager and loader singletons, so each test builds fresh ones. It
 * also registers the test on the default EventBus, so onAdEvent records each posted tag in events.
 * Counters and dates live in the "video_download_info" preferences, read through prefs().
 * ClosingAd closes as soon as it is shown, so close handling runs inside the test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obsavel.maincomponent.app.VideoDownApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ads2.AdConfig;
import app.ads.loader.AdMobLoader;
import app.ads.loader.NativeAdLoader;
import app.network.OutsideHost;
import app.repository.AdConfigRequestJob;
import event.AdEventMessage;
import kotlin.Unit;
import stubserver.StubServer;
import vip.VipSharePreference;

@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class AdJobsTest {
    private Context context;
    private Activity activity;
    private final List<Integer> events = new ArrayList<>();

    /** An ad that shows nothing and reports itself closed at once. */
    static final class ClosingAd extends InterstitialAd {
        /**
         * Set by the manager through setFullScreenContentCallback; it must be set before show,
         * which calls it directly.
         */
        FullScreenContentCallback callback;
        int shows;

        @Override
        public void show(Activity activity) {
            // Shows and dismisses in one call, so the manager's close handling runs before show
            // returns; anything it posts to the main looper still waits for an idle.
            shows++;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }
    }

    @Subscribe
    public void onAdEvent(AdEventMessage message) {
        // Keeps tags in posting order, so a test can compare the exact sequence, e.g. three closes
        // give 1002, 1002, 1002.
        events.add(message.tag);
    }

    @Before
    public void setUp() {
        context = VideoDownApplication.Companion.getAppContext();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFlags.enabled = false;
        // Both daily limits start at 2; tests that need more shows raise playAdMaxTimes, and
        // adFreeUserStopsBeforeApplying checks it stays at 2.
        AdConfig.playAdEnabled = 1;
        AdConfig.playAdMaxTimes = 2;
        AdConfig.downloadAdEnabled = 1;
        AdConfig.downloadAdMaxTimes = 2;
        // With the singletons nulled, each getInstance builds a new object, so no ad, flag or
        // context carries over from an earlier test.
        AdMobLoader.instance = null;
        NativeAdLoader.instance = null;
        InterstitialAdManager.instance = null;
        PlayInterstitialManager.instance = null;
        HomeInterstitialManager.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance collecting later tests' events, and clearing the
        // property drops the stub or unreachable host.
        EventBus.getDefault().unregister(this);
        System.clearProperty(OutsideHost.PROPERTY);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("video_download_info", 0);
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, then drains the main looper once; a timeout does
        // not fail here, the asserts after it do.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    // The main screen fetches the config from the replacement server, stores and applies it.
    @Test
    public void configIsFetchedStoredAndApplied() throws Exception {
        // StubServer.start returns the base URL that OutsideHost.PROPERTY points the config
        // request at.
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
        com.obsavel.maincomponent.base.MostBaseActivity main =
                Robolectric.buildActivity(com.obsavel.maincomponent.base.MostBaseActivity.class).setup().get();
        new com.obsavel.videodownload.mvvm.viewmodel.MainViewModel().initConfig(main);
        // The first idle runs main-thread work queued by initConfig; the wait then ends once the
        // AdMobLoader singleton exists.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> AdMobLoader.instance != null);

        String stored = prefs().getString("appAdChannel", "");
        assertTrue(stored, stored.contains("\"retCode\":\"1\""));
        // playAdMaxTimes reads 3 from the stub reply, and the fetch records today with 2 reward
        // times.
        assertEquals(3, AdConfig.playAdMaxTimes);
        assertEquals(2, AdConfig.downloadAdMaxTimes);
        assertEquals(today(), prefs().getString("reward_date", ""));
        assertEquals(2, prefs().getInt("reward_times", 0));
        // The server sends only the start-screen channels the client asked for.
        List<AdChannel> channels = NativeAdLoader.getInstance().ads;
        assertNotNull(stored, channels);
        assertEquals(stored, 2, channels.size());
        assertEquals("ADMOB_HIGH", channels.get(0).adKey);
        assertNotNull(AdMobLoader.instance);
        // A second request is not sent.
        prefs().edit().remove("appAdChannel").commit();
        // The stored key was removed first, so if the job sent another request and stored its
        // reply, the key would be back after 300 ms.
        new AdConfigRequestJob(context, new Handler(Looper.getMainLooper()), null).invokeSuspend(Unit.INSTANCE);
        Thread.sleep(300);
        assertFalse(prefs().contains("appAdChannel"));
    }

    // Failure path: without a reply, the last stored config is applied again.
    @Test
    public void failedFetchReusesStoredConfig() throws Exception {
        // The connection to port 1 on the loopback address is expected to fail, leaving the job
        // only the stored appAdChannel JSON.
        System.setProperty(OutsideHost.PROPERTY, "http://127.0.0.1:1");
        prefs().edit().putString("appAdChannel", "{\"ad_inter_time\":1,\"ad_inter_time_number\":9,"
                + "\"ad_open_time\":1,\"ad_open_time_number\":4}").commit();
        new AdConfigRequestJob(context, new Handler(Looper.getMainLooper()), null).invokeSuspend(Unit.INSTANCE);
        idleUntil(() -> AdConfig.playAdMaxTimes == 9);
        // The stored ad_inter_time_number 9 became playAdMaxTimes, and ad_open_time_number 4
        // became downloadAdMaxTimes.
        assertEquals(9, AdConfig.playAdMaxTimes);
        assertEquals(4, AdConfig.downloadAdMaxTimes);
    }

    // An ad-free (VIP) user stops before limits, credits and loaders.
    @Test
    public void adFreeUserStopsBeforeApplying() {
        VipSharePreference.setVip(context, true);
        // Under VIP, a config with ad_inter_time_number 9 leaves playAdMaxTimes at setUp's 2,
        // writes no reward_date and creates no loader.
        AdConfigManager.applyShuffleConfig(context, "{\"ad_inter_time_number\":9}");
        assertEquals(2, AdConfig.playAdMaxTimes);
        assertFalse(prefs().contains("reward_date"));
        assertNull(AdMobLoader.instance);
    }

    // The 2nd, 7th and 12th tab switch of a day fire the tab interstitial.
    @Test
    public void tabInterstitialFiresOnSwitches2_7_12() {
        // A cap of 10 keeps the daily limit out of reach, so only the switch pattern decides: over
        // 13 switches, 2, 7 and 12 fire, five apart.
        AdConfig.playAdMaxTimes = 10;
        com.obsavel.maincomponent.base.MostBaseActivity main =
                Robolectric.buildActivity(com.obsavel.maincomponent.base.MostBaseActivity.class).setup().get();
        HomeInterstitialManager manager = HomeInterstitialManager.getInstance();
        manager.context = main;
        manager.activity = main;
        com.obsavel.videodownload.mvvm.viewmodel.MainViewModel viewModel =
                new com.obsavel.videodownload.mvvm.viewmodel.MainViewModel();
        ClosingAd ad = new ClosingAd();
        manager.fullScreenCallback = new StartupInterstitialCallback(manager);
        List<Integer> fired = new ArrayList<>();
        for (int change = 1; change <= 13; change++) {
            // The ad is re-armed every round, because a shown ad leaves the manager unloaded.
            manager.interstitialAd = ad;
            manager.isLoaded = true;
            if (viewModel.tryShowInterstitial(main)) {
                fired.add(change);
                shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
            }
        }
        assertEquals(List.of(2, 7, 12), fired);
        // shows equals the fired count, so show runs only on the switches tryShowInterstitial
        // reports.
        assertEquals(3, ad.shows);
        // After each close the current tab is shown again (event 1002).
        assertEquals(List.of(1002, 1002, 1002), events);
    }

    // Downloads 2, 5, 8 of a day fire the download interstitial; after it closes the
    // download list opens (event 1004).
    @Test
    public void downloadInterstitialFiresOnDownloads2_5_8AndGoesOnAfterClose() {
        AdConfig.playAdMaxTimes = 10;
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.context = activity;
        manager.activity = activity;
        manager.contentCallback = new InterstitialContentCallback(manager);
        ClosingAd ad = new ClosingAd();
        List<Integer> fired = new ArrayList<>();
        for (int download = 1; download <= 9; download++) {
            manager.ad = ad;
            manager.ready = true;
            // Counting goes through ads2.InterstitialAdManager.instance while the ad is armed on
            // the manager above; downloads 2, 5 and 8 fire, three apart.
            if (ads2.InterstitialAdManager.instance.showDownloadCompleteAd(activity)) {
                fired.add(download);
                shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
                // After a close the manager is no longer ready, which is why each round arms it
                // again.
                assertFalse(manager.ready);
            }
        }
        assertEquals(List.of(2, 5, 8), fired);
        assertEquals(3, ad.shows);
        assertEquals(List.of(1004, 1004, 1004), events);
    }

    // Without an ad: the SDK has no fill, so the download goes on at once.
    @Test
    public void downloadGoesOnWhenNoAdLoaded() {
        AdConfig.playAdMaxTimes = 10;
        InterstitialAdManager.getInstance().load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Both calls return false, even the second, which would fire if an ad were ready, yet
        // download_times counts both.
        assertFalse(ads2.InterstitialAdManager.instance.showDownloadCompleteAd(activity));
        assertFalse(ads2.InterstitialAdManager.instance.showDownloadCompleteAd(activity));
        assertEquals(2, prefs().getInt("download_times", 0));
    }

    // Plays 3, 5, 7 fire the viewer interstitial; its close sends 1001 (open the viewer).
    @Test
    public void playInterstitialFiresOnPlays3_5_7AndOpensViewerAfterClose() {
        AdConfig.playAdMaxTimes = 10;
        PlayInterstitialManager manager = PlayInterstitialManager.getInstance();
        manager.context = activity;
        manager.activity = activity;
        manager.fullScreenCallback = new PlayAdCallback(manager);
        ClosingAd ad = new ClosingAd();
        List<Integer> fired = new ArrayList<>();
        for (int play = 1; play <= 8; play++) {
            manager.interstitialAd = ad;
            manager.isLoaded = true;
            // Plays 3, 5 and 7 fire, two apart, over 8 plays; an empty file list and null
            // arguments are enough for this counting path.
            if (ads2.InterstitialAdManager.showPlayCompleteAd(ads2.InterstitialAdManager.instance, activity, null,
                    new ArrayList<>(), null, null, 8)) {
                fired.add(play);
                shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
                assertFalse(manager.isLoaded);
            }
        }
        assertEquals(List.of(3, 5, 7), fired);
        assertEquals(List.of(1001, 1001, 1001), events);
    }

    // The daily cap counts shown interstitials of every kind; a new day resets the counters.
    @Test
    public void interstitialsStopAtDailyCapAndResetNextDay() {
        // A cap of 1 lets only download 2 show. Download 5 matches the pattern but is refused, and
        // each round gets a new ad and callback, so earlier state cannot let it through.
        AdConfig.playAdMaxTimes = 1;
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.context = activity;
        manager.activity = activity;
        for (int download = 1; download <= 5; download++) {
            manager.ad = new ClosingAd();
            manager.contentCallback = new InterstitialContentCallback(manager);
            manager.ready = true;
            boolean shown = ads2.InterstitialAdManager.instance.showDownloadCompleteAd(activity);
            assertEquals("download " + download, download == 2, shown);
            shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        }
        // An inter_date before today counts as a new day. The next call resets the counters and
        // then counts itself, giving download_times 1 and show_inter_ad_all_times 0. Download 1 of
        // a day does not fire.
        prefs().edit().putString("inter_date", "19700101").commit();
        manager.ready = true;
        manager.ad = new ClosingAd();
        assertFalse(ads2.InterstitialAdManager.instance.showDownloadCompleteAd(activity));
        assertEquals(1, prefs().getInt("download_times", 0));
        assertEquals(0, prefs().getInt("show_inter_ad_all_times", -1));
    }

    // VIP users never count or see an interstitial.
    @Test
    public void vipUserSeesNoInterstitial() {
        VipSharePreference.setVip(context, true);
        // ready is set, so the refusal cannot come from a missing ad; download_times stays 0, so
        // VIP calls are not counted either.
        InterstitialAdManager.getInstance().ready = true;
        for (int i = 0; i < 3; i++) {
            assertFalse(ads2.InterstitialAdManager.instance.showDownloadCompleteAd(activity));
        }
        assertEquals(0, prefs().getInt("download_times", 0));
    }
}
