package app.vip;

import android.content.Context;

import vip.VipSharePreference;

/**
 * Whether ads are off: they are for a subscribed (VIP) user. The state itself is VipSharePreference.
 */
public final class AdAvailabilityChecker {

    public static boolean isAdFree(Context context) {
        return VipSharePreference.isVip(context);
    }

    public static void saveRemoveAdsState(Context context, boolean success) {
        VipSharePreference.setVip(context, success);
    }
}
