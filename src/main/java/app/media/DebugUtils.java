/*
 * Reports whether the app is debuggable from its ApplicationInfo flags, and remembers the answer
 * in a static field so later calls skip the lookup.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.ad.Logger;

public final class DebugUtils {
    // -1 = not yet checked, 0 = not debuggable, 1 = debuggable
    public static int debuggableCache = -1;

    public static final boolean isDebuggable(Context ctx) {

        int cached = debuggableCache;
        if (cached == 1) {
            return true;
        }
        // Stays 0 if the lookup below throws, so the call returns false and the cache stays at -1,
        // which makes the next call try again.
        int result = 0;
        if (cached == 0) {
            return false;
        }

        Context context = ctx;
        if (context == null) {
            // Falls back to the application-wide context when the caller passes null.
            context = VideoDownApplication.Companion.getInstance().getApplicationContext();
        }

        Integer debugFlag = null;
        try {
            ApplicationInfo applicationInfo = context != null ? context.getApplicationInfo() : null;
            if (applicationInfo != null) {
                // Masks flag bit 2, so a nonzero value means the bit is set.
                debugFlag = Integer.valueOf(applicationInfo.flags & 2);
            }
            // Treated as debuggable unless the FLAG_DEBUGGABLE bit is known to be cleared
            if (debugFlag == null || debugFlag.intValue() != 0) {
                result = 1;
            } else {
                result = 0;
            }
            debuggableCache = result;
        } catch (Exception e) {
            String str = e.toString();

            if (DebugConfig.enabled && str != null) {
                Logger.log(str);
            }
        }

        return result != 0;
    }
}
