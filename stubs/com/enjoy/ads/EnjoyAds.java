/*
 * Stand-in for the maker's ad SDK (com.enjoy.ads), which no registry serves. Called members only.
 * It talks to no server: every load reports "no fill" through the listener the code hands in.
 */
package com.enjoy.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class EnjoyAds {
    public static final int ERROR_NO_FILL = 3;

    private static Context appContext;
    private static String appId;

    private EnjoyAds() {
    }

    public static void init(Context context, String id) {
        appContext = context.getApplicationContext();
        appId = id;
    }

    public static void setEnjoyTest(boolean test) {
    }

    public static void setDebugServer(boolean debugServer) {
    }

    /** Answers on the main looper with "no fill", as the SDK answers when it has no ad. */
    public static void loadAds(final EAdBuilder builder) {
        if (builder == null || builder.listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                builder.listener.onAdError(new AdError(ERROR_NO_FILL, "no fill"));
            }
        });
    }
}
