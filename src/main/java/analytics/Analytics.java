package analytics;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics: each screen reports what the user did as an event name and a description.
 * The one analytics class; callers reach it under several method names, all of them logEvent.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    public final Context context;

    private Analytics(Context context) {
        this.context = context;
    }

    public static synchronized Analytics getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (instance == null || (app != null && instance.context != app)) {
            instance = new Analytics(app != null ? app : context);
        }
        return instance;
    }

    public static Analytics get(Context context) {
        return getInstance(context);
    }

    public static Analytics with(Context context) {
        return getInstance(context);
    }

    public void logEvent(String event, String description) {
        Log.i(TAG, event + " | " + description);
    }

    public void logEvent(String event, String param, String value) {
        logEvent(event, param + ": " + value);
    }

    public void track(String event, String description) {
        logEvent(event, description);
    }

    public void onEvent(String event, String description) {
        logEvent(event, description);
    }

    public void trackEvent(String event, String description) {
        logEvent(event, description);
    }

    public void trackParamEvent(String event, String param, String value) {
        logEvent(event, param, value);
    }
}
