/*
 * Turns a past timestamp in epoch milliseconds into a count followed by a localized unit suffix
 * from resources.
 */
package app.download;

import android.content.Context;

import java.util.Date;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.media.DebugConfig;
import app.ad.Logger;

public final class TimeAgo {


    // 算出离现在的时间间隔
    public static final String formatTimeAgo(Context context, long time) {
        String times = "";
        try {
            long nowSec = new Date().getTime();
            long diffSec = nowSec - time;
            // A time in the future gives an empty result.
            if (diffSec < 0) {
                return "";
            }
            long days = diffSec / (1000 * 60 * 60 * 24);//天前
            long hours = diffSec / (1000 * 60 * 60);//小时前
            long mins = diffSec / (1000 * 60);//分钟前

            // Only the largest of hours, minutes and seconds is shown, and hours never roll over
            // into days. 5,400,000 ms gives 1 plus the hour text, 49 hours gives 49 plus the hour
            // text, and 90,000 ms gives 1 plus the minute text.
            if (hours >= 1) {
                times = hours + context.getResources().getString(R.string.str_last_update_hour);
            } else if (mins >= 1) {
                times = mins + context.getResources().getString(R.string.str_last_update_minute);
            } else {
                times = (diffSec / 1000) + context.getResources().getString(R.string.str_last_update_second);
            }

        } catch (Exception e) {
            // Errors are caught and the initial empty text is returned. They are logged only when
            // DebugConfig.enabled is set.
            String error = e.toString();
            if (DebugConfig.enabled && error != null) {
                Logger.log(error);
            }
        }

        return times;
    }

}
