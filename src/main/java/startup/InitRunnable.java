package startup;

import android.content.Context;

import adsdk.AdSdkInitializer;

/**
 * The part of the app's start that runs off the main thread: hands the ad SDKs the application
 * context.
 */
public final class InitRunnable implements Runnable {
    private final Context context;

    public InitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdSdkInitializer.instance.init(context);
    }
}
