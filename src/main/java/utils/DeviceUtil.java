package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Device checks. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** A test device runs a debuggable build of the app. */
    public static boolean isTestDevice(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
