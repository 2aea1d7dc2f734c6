package vip;

import android.content.Context;

/**
 * The subscription (VIP) state: a VIP user has no download limit and sees no ads. It is kept in the
 * "user_info" preferences under "google_play_sub", the key the splash screen reads.
 */
public final class VipSharePreference {

    public static Boolean isVip(Context context) {
        return context.getSharedPreferences("user_info", 0).getBoolean("google_play_sub", false);
    }

    public static void setVip(Context context, boolean vip) {
        context.getSharedPreferences("user_info", 0).edit().putBoolean("google_play_sub", vip).apply();
    }
}
