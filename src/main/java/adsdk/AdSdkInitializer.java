/*
 * Stores the application context once per process for the ad code; later calls, and calls with a
 * null context, change nothing. init is synchronized and the flag is volatile, so isInitialized
 * can be read from any thread without taking the lock.
 */
package adsdk;

import android.content.Context;

/**
 * Hands the ad SDKs the application context once per process.
 */
public final class AdSdkInitializer {
    public static final AdSdkInitializer instance = new AdSdkInitializer();

    private static volatile boolean initialized;
    public Context context;

    public static boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        initialized = true;
    }
}
