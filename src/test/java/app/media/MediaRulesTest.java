package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.obsavel.maincomponent.app.VideoDownApplication;

/** Rules the settings and the player's time labels rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class MediaRulesTest {

    @Test
    public void durationIsMinutesAndSecondsPaddedAndMinutesDoNotWrap() {
        assertEquals("00:00", TimeFormatUtils.formatDuration(999));
        assertEquals("02:05", TimeFormatUtils.formatDuration(125_999));
        assertEquals("60:00", TimeFormatUtils.formatDuration(3_600_000));
    }

    @Test
    public void settingsFallBackToTheDefaultOnNoContextOrAnotherType() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PrefsUtils.getBoolean(null, "sort_reverse", true));
        assertNull(PrefsUtils.getString(null, "current_user_cookie"));

        PrefsUtils.putString(context, "sort_reverse", "yes");
        assertFalse(PrefsUtils.getBoolean(context, "sort_reverse", false));
        assertEquals(7, PrefsUtils.getInt(context, "sort_reverse", 7));

        PrefsUtils.putInt(context, "max_download_task", 3);
        assertEquals(3, PrefsUtils.getInt(context, "max_download_task", 1));
        assertEquals("", PrefsUtils.getString(context, "missing_key"));
    }
}
