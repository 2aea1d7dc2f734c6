/*
 * Checks VipRewardChecker.handleDownloadLimit, which answers true when a download has to stop and
 * shows a dialog. A fresh non-VIP user gets two false answers, then true with a dialog and
 * reward_times at 0. A VIP gets false with no dialog and reward_times never written.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obsavel.maincomponent.app.VideoDownApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ads.AdConfigManager;
import vip.VipSharePreference;

/**
 * The daily free downloads and the limit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class VipLimitTest {

    /**
     * Reads reward_times from the video_download_info preferences; -1 means the key was never
     * written.
     */
    private int credits(Activity activity) {
        return activity.getSharedPreferences("video_download_info", 0).getInt("reward_times", -1);
    }

    @Test
    public void unpaidUserGetsTwoFreeDownloadsADayThenTheLimitDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfigManager.applyShuffleConfig(activity, "");

        assertFalse(VipRewardChecker.handleDownloadLimit(activity));
        assertFalse(VipRewardChecker.handleDownloadLimit(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(VipRewardChecker.handleDownloadLimit(activity));
        assertNotNull(ShadowDialog.getLatestDialog());
        // No credits are left once the two free downloads have been used.
        assertEquals(0, credits(activity));
    }

    @Test
    public void vipUserSkipsTheLimitAndKeepsCredits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipSharePreference.setVip(activity, true);

        assertFalse(VipRewardChecker.handleDownloadLimit(activity));
        assertNull(ShadowDialog.getLatestDialog());
        // -1 shows the VIP path never wrote the counter.
        assertEquals(-1, credits(activity));
    }
}
