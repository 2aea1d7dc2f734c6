/*
 * Checks TimeFormatUtils.formatDuration, which turns milliseconds into a zero-padded
 * minutes:seconds label.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.obsavel.maincomponent.app.VideoDownApplication;

/** Rules the player's time labels rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class MediaRulesTest {

    @Test
    public void durationIsMinutesAndSecondsPaddedAndMinutesDoNotWrap() {
        // Leftover milliseconds are dropped: 999 ms is 0 s, 125999 ms is 125 s or 2 min 5 s, and
        // 3600000 ms is 60 minutes, shown as "60:00" rather than rolling into hours.
        assertEquals("00:00", TimeFormatUtils.formatDuration(999));
        assertEquals("02:05", TimeFormatUtils.formatDuration(125_999));
        assertEquals("60:00", TimeFormatUtils.formatDuration(3_600_000));
    }
}
