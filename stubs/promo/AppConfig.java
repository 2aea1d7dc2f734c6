/*
 * Stand-in for the maker's cross-promotion ("more apps") config, part of its ad services, which no
 * registry serves. No promotion ads load here: the list stays empty and leaving the screen does nothing.
 */
package promo;

import android.app.Activity;

import com.enjoy.ads.NativeAd;

import java.util.ArrayList;

public final class AppConfig {
    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();

    private AppConfig() {
    }

    public static void onExit(Activity activity) {
    }
}
