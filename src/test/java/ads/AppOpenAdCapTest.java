/*
 * Checks the daily cap on the app-open ad. Each returnToForeground call puts in a fake ad that
 * counts its shows, marks the application as backgrounded and fires onActivityStarted so the start
 * counts as a return. The test returns four times with a cap of two and reads the counters kept in
 * the video_download_info preferences. It then changes the stored day and expects the count to
 * start over.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.app.ForInsApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import ads2.AdConfig;

// The app-open ad on a return to the foreground, at most AdConfig.downloadAdMaxTimes a day.
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class AppOpenAdCapTest {
    private Activity activity;
    private ForInsApplication app;
    private int shows;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callbacks are called directly; the application object itself is not started.
        app = new ForInsApplication();
        AdConfig.downloadAdEnabled = 1;
        // With a cap of 2, four returns should show the ad only twice.
        AdConfig.downloadAdMaxTimes = 2;
        // Both singletons are cleared so each test builds fresh managers, not ones holding counts
        // or ads left by an earlier test in the same JVM.
        AppOpenAdManager.instance = null;
        StartupInterstitialManager.instance = null;
    }

    private void returnToForeground() throws Exception {
        // inForeground is private, so reflection resets it to false before every start, letting
        // each of the repeated starts begin from the backgrounded state.
        Field f = ForInsApplication.class.getDeclaredField("inForeground");
        f.setAccessible(true);
        f.setBoolean(app, false);
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        manager.context = activity;
        manager.fullScreenCallback = new AppOpenDismissCallback(manager);
        // The fake ad counts each show and calls the dismiss callback at once, as a closed ad
        // would, so the manager can finish its show cycle within the same call.
        manager.appOpenAd = new AppOpenAd() {
            FullScreenContentCallback callback;

            @Override
            public void show(Activity a) {
                shows++;
                callback.onAdDismissedFullScreenContent();
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback c) {
                callback = c;
            }

            @Override
            public ResponseInfo getResponseInfo() {
                return null;
            }
        };
        // Marked loaded so the manager has an ad ready without any network load.
        manager.setLoaded(true);
        app.onActivityStarted(activity);
        // Advancing the main looper by one second runs any delayed work the start scheduled before
        // the next return or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void openAdRespectsDailyCapAndResetsNextDay() throws Exception {
        for (int i = 0; i < 4; i++) {
            returnToForeground();
        }
        // Two of the four returns showed the ad, and the stored count stops at the cap rather than
        // counting refused attempts.
        SharedPreferences prefs = activity.getSharedPreferences("video_download_info", 0);
        assertEquals(2, shows);
        assertEquals(2, prefs.getInt("open_ad_times", 0));

        // Overwriting open_date with another day makes the next return count as a new day: the ad
        // shows a third time and open_ad_times restarts at 1.
        prefs.edit().putString("open_date", "19700101").commit();
        returnToForeground();
        assertEquals(3, shows);
        assertEquals(1, prefs.getInt("open_ad_times", 0));
    }
}
