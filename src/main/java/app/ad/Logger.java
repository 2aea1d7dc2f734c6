/*
 * Writes debug text to Logcat under one fixed tag. The entry points differ only in level: log, d,
 * debug, logCaller and prefix go to Log.d, while e and logE go to Log.e. The two-argument forms
 * fold their tag into the message as "tag: message".
 */
package app.ad;

import android.util.Log;

/**
 * The one debug logger. Callers call it under several names; all of them write through log().
 */
public final class Logger {
    private static final String TAG = "VideoDownloader";

    private Logger() {
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log,
        // which rejects a null message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        log(message);
    }

    public static void d(String tag, String message) {
        log(tag + ": " + message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        e(tag + ": " + message);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void logE(String message) {
        e(message);
    }

    public static void logCaller(String message) {
        log(message);
    }

    public static void prefix(String message) {
        log(message);
    }
}
