/*
 * Rotates through AdKeyGroups.bannerKeys one key per loadNext call, posting each to the main
 * thread. Banner tier keys go to StudioBannerAd and native tier keys to StudioNativeAdManager,
 * each with the entry's adUnitId from currentAdUnitId. The list is built lazily, index advances
 * only inside the posted Runnable, and failCount stops the rotation after two full passes.
 * shouldShowAds reads the loaded flags of those same two managers.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import ads.AdChannel;
import ads.AdKeyGroups;
import ads.StudioBannerAd;
import ads.StudioNativeAdManager;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import app.ad.Logger;

/**
 * Rotates AdKeyGroups.bannerKeys, sending banner keys to StudioBannerAd and native keys to
 * StudioNativeAdManager on the main thread.
 */
public class MixedAdLoaderThird {

    public int index = 0;
    public List<AdChannel> ads;
    /**
     * Counts wraps of index past the end of the list; loadNext does nothing once this reaches 2.
     */
    public int failCount = 0;
    public Context context = VideoDownApplication.Companion.getAppContext();

    public static MixedAdLoaderThird instance;

    public static MixedAdLoaderThird getInstance() {
        if (instance == null) instance = new MixedAdLoaderThird();
        return instance;
    }

    /**
     * Appends one AdChannel per banner key, each with an empty adUnitId, when the list is missing
     * or has at most one entry.
     */
    public List<AdChannel> getAds() {
        if (ads == null || ads.size() == 0 || ads.size() == 1) {
            if (ads == null) ads = new ArrayList<>();
            for (int i = 0; i < AdKeyGroups.bannerKeys.length; i++) {
                AdChannel adChannel = new AdChannel();
                adChannel.adKey = AdKeyGroups.bannerKeys[i];
                adChannel.adUnitId = "";
                ads.add(adChannel);
            }
        }
        return ads;
    }

    /**
     * Example with four keys: indexes 0 to 3 load, index 4 sets failCount to 1 and resets to 0,
     * and the next wrap sets it to 2, after which calls return at once.
     */
    public void loadNext() {
        if (ads != null) {
            if (index >= ads.size()) {
                failCount++;
                index = 0;
            }
            if (failCount >= 2) return;
        }
        String adKey;
        // Until the list exists, the raw key array is used, and running off its end returns
        // without counting a failure.
        if (ads == null) {
            if (index >= AdKeyGroups.bannerKeys.length) return;
            else adKey = AdKeyGroups.bannerKeys[index];
        } else {
            adKey = getAds().get(index).adKey;
        }

        String message = "==========" + adKey;
        if (DebugConfig.debug && message != null) {
            Logger.log(message);
        }

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any key other than the six banner and native tiers is ignored, though index
                // still advances.
                switch (adKey) {
                    case "ADMOB_BANNER_HIGH":
                    case "ADMOB_BANNER_DEF":
                    case "ADMOB_BANNER_MID":
                        StudioBannerAd.getInstance().load(context, adKey, currentAdUnitId(MixedAdLoaderThird.this));
                        break;
                    case "ADMOB_NATIVE_DEF":
                    case "ADMOB_NATIVE_MID":
                    case "ADMOB_NATIVE_HIGH":
                        StudioNativeAdManager.getInstance().load(context, adKey, currentAdUnitId(MixedAdLoaderThird.this));
                        break;
                    default:
                        break;
                }
                index++;
            }
        });
    }

    /**
     * Uses index as it stands inside the Runnable, before the increment, falling back to entry 0
     * when out of range.
     */
    public static String currentAdUnitId(MixedAdLoaderThird loader) {
        return loader.getAds().get(loader.index >= loader.getAds().size() ? 0 : loader.index).adUnitId;
    }

    /**
     * True as soon as either the native manager or the banner manager reports a loaded ad.
     */
    public static boolean shouldShowAds() {
        return StudioNativeAdManager.getInstance().loaded
                || StudioBannerAd.getInstance().loaded;
    }
}
